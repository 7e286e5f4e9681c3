/*
 * Hosts the signup or password-recovery flow. The boolean extra "find_password" picks the title
 * and the first step fragment placed in signup_step; back simply finishes.
 */
package com.solrevio.yududo.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.solrevio.yududo.R;
import com.solrevio.yududo.fragment.A1_PhoneFragment_wjx;
import com.solrevio.yududo.fragment.A2_PhoneFragment_wjx;

/**
 * 注册（A1_*Fragment_wjx）和找回密码（extra "find_password"，A2_*Fragment_wjx）的步骤页；
 * 成功页设置的结果经本页返回登录页。
 */
public class A1_SignupActivity_wjx extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a1_signup_wjx);
		boolean findPassword = getIntent().getBooleanExtra("find_password", false);
		((TextView) findViewById(R.id.title)).setText(findPassword ? R.string.find_password : R.string.register);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// After the activity is recreated, the fragment manager restores the current step itself;
		// adding one here again would stack a second first step over it.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.signup_step, findPassword ? new A2_PhoneFragment_wjx() : new A1_PhoneFragment_wjx())
					.commit();
		}
	}
}
