/*
 * Signs a user in with a name or phone and a password. On success the reply's session uid and sid
 * and the user's name are written to the userInfo preferences, where ShoppingCartModel.session
 * reads uid and sid. saveSession is package-visible, so RegisterModel stores a new account's
 * session the same way.
 */
package com.solrevio.yududo.model;

import android.content.Context;

import com.external.androidquery.callback.AjaxStatus;
import com.solrevio.BeeFramework.model.BaseModel;
import com.solrevio.yududo.protocol.STATUS;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginModel extends BaseModel {
	public STATUS responseStatus;

	public LoginModel(Context context) {
		super(context);
	}

	// 用户名或手机号登录
	public void login(String name, String password) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("name", name);
		map.put("password", password);
		post("/user/signin", map);
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		// A new STATUS is made for each reply, so callers read the outcome of the latest request
		// here.
		responseStatus = new STATUS();
		responseStatus.fromJson(jo.optJSONObject("status"));
		if (responseStatus.succeed == 1) {
			saveSession(mContext, jo.getJSONObject("data"));
		}
		super.OnMessageResponse(url, jo, status);
	}

	// 保存会话（uid、sid）和用户名
	static void saveSession(Context context, JSONObject data) throws JSONException {
		context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit()
				.putString("uid", data.getJSONObject("session").getString("uid"))
				.putString("sid", data.getJSONObject("session").getString("sid"))
				.putString("name", data.getJSONObject("user").getString("name"))
				.commit();
	}
}
