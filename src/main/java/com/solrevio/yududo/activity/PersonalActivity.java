/*
 * Shows the signed-in user's name, read from the "userInfo" preferences under "name" and left
 * blank when none is stored, with a back button that finishes the screen.
 */
package com.solrevio.yududo.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solrevio.BeeFramework.activity.BaseActivity;
import com.solrevio.yududo.R;

/** 个人中心：显示登录时保存的用户名。 */
public class PersonalActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal);
		((TextView) findViewById(R.id.top_view_text)).setText(R.string.top_personal);
		((TextView) findViewById(R.id.name)).setText(getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("name", ""));
		findViewById(R.id.top_view_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
