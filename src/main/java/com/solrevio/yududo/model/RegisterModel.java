/*
 * Handles sign-up in two steps. signupFields fetches the extra fields the sign-up form collects
 * into signupfiledslist. signup then posts the phone, password, email, the filled fields as a JSON
 * array string, and the SMS code. A successful signup stores the session through
 * LoginModel.saveSession, as a sign-in does, and responseStatus holds the status of the latest
 * reply.
 */
package com.solrevio.yududo.model;

import android.content.Context;

import com.external.androidquery.callback.AjaxStatus;
import com.solrevio.BeeFramework.model.BaseModel;
import com.solrevio.yududo.protocol.FIELD;
import com.solrevio.yududo.protocol.SIGNUPFIELDS;
import com.solrevio.yududo.protocol.STATUS;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterModel extends BaseModel {
	public ArrayList<SIGNUPFIELDS> signupfiledslist = new ArrayList<SIGNUPFIELDS>();
	public STATUS responseStatus;

	public RegisterModel(Context context) {
		super(context);
	}

	// 注册页面的采集项
	public void signupFields() {
		post("/user/signupFields", new HashMap<String, String>());
	}

	// code: the SMS code the user typed, which the shop checks
	public void signup(String phone, String password, String email, ArrayList<FIELD> fields, String code) {
		JSONArray field = new JSONArray();
		try {
			// If a field fails to serialize, the array keeps the fields put before it and the
			// request is still sent.
			for (FIELD f : fields) {
				field.put(f.toJson());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("phone", phone);
		map.put("password", password);
		map.put("email", email);
		map.put("field", field.toString());
		map.put("code", code);
		post("/user/signup", map);
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		responseStatus = new STATUS();
		responseStatus.fromJson(jo.optJSONObject("status"));
		if (responseStatus.succeed == 1) {
			if (url.endsWith("/user/signupFields")) {
				signupfiledslist.clear();
				JSONArray data = jo.optJSONArray("data");
				// The null test inside the loop condition makes a missing data array yield an
				// empty list.
				for (int i = 0; data != null && i < data.length(); i++) {
					SIGNUPFIELDS item = new SIGNUPFIELDS();
					item.fromJson(data.getJSONObject(i));
					signupfiledslist.add(item);
				}
			} else if (url.endsWith("/user/signup")) {
				LoginModel.saveSession(mContext, jo.getJSONObject("data"));
			}
		}
		super.OnMessageResponse(url, jo, status);
	}
}
