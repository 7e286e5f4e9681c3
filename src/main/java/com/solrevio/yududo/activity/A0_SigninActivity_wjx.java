/*
 * Sign-in screen: it checks that the name and password are not empty, then asks LoginModel to log
 * in. Because this activity is the model's listener, it finishes with a welcome toast when the
 * model's responseStatus.succeed is 1, and shows the error text otherwise. The register and
 * find-password buttons open the same signup activity, tell the two apart with a boolean extra,
 * and wait for its result under request code 1.
 */
package com.solrevio.yududo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.external.androidquery.callback.AjaxStatus;
import com.solrevio.BeeFramework.activity.BaseActivity;
import com.solrevio.BeeFramework.model.BusinessResponse;
import com.solrevio.BeeFramework.view.ToastView;
import com.solrevio.yududo.R;
import com.solrevio.yududo.model.LoginModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录：用户名或手机号加密码；注册和找回密码两个入口打开 A1_SignupActivity_wjx，
 * 它以 RESULT_OK 和 "login" 为 true 结束时本页也关闭。
 */
public class A0_SigninActivity_wjx extends BaseActivity implements View.OnClickListener, BusinessResponse {
	private EditText mNameEditText;
	private EditText mPasswordEditText;
	private LoginModel loginModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a0_signin_wjx);
		((TextView) findViewById(R.id.top_view_text)).setText(R.string.signin);
		mNameEditText = (EditText) findViewById(R.id.name);
		mPasswordEditText = (EditText) findViewById(R.id.password);
		findViewById(R.id.top_view_back).setOnClickListener(this);
		findViewById(R.id.login).setOnClickListener(this);
		findViewById(R.id.register).setOnClickListener(this);
		findViewById(R.id.find_password).setOnClickListener(this);
		loginModel = new LoginModel(this);
		// Without this registration OnMessageResponse never runs, and a login reply would go
		// unnoticed.
		loginModel.addResponseListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_view_back:
			finish();
			break;
		case R.id.login:
			String name = mNameEditText.getText().toString();
			String password = mPasswordEditText.getText().toString();
			// Only an exactly empty string is stopped here, so a name made only of spaces is still
			// sent to the model.
			if (name.equals("")) {
				toast("请输入用户名或手机号");
			} else if (password.equals("")) {
				toast("请输入密码");
			} else {
				loginModel.login(name, password);
			}
			break;
		case R.id.register:
		case R.id.find_password:
			Intent intent = new Intent(this, A1_SignupActivity_wjx.class);
			// The extra is true only for the find-password button, which makes
			// A1_SignupActivity_wjx start with the password-recovery steps.
			intent.putExtra("find_password", v.getId() == R.id.find_password);
			startActivityForResult(intent, 1);
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			break;
		default:
			break;
		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		// The model fills responseStatus from this same reply before it forwards the reply, so the
		// status read here matches jo.
		if (loginModel.responseStatus.succeed == 1) {
			toast(getResources().getString(R.string.welcome));
			finish();
		} else {
			toast(loginModel.responseStatus.error_desc);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result, such as backing out of signup, leaves this screen open.
		if (resultCode == RESULT_OK && data != null && data.getBooleanExtra("login", false)) {
			finish();
		}
	}

	private void toast(String text) {
		ToastView toast = new ToastView(this, text);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
