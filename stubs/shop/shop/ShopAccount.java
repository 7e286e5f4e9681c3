// The stand-in shop's account paths (see Shop): users live in data.account.users; sessions in memory.
package shop;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ShopAccount {

	static void register(Shop shop) {
		// succeed 1 when the phone belongs to a user, 0 when it does not
		shop.route("/user/registerVerify", form -> Shop.reply(user(shop, "phone", form.get("phone")) != null ? 1 : 0, null, null));
		// name or phone, with that user's password
		shop.route("/user/signin", form -> {
			JSONObject user = user(shop, "name", form.get("name"));
			if (user == null) {
				user = user(shop, "phone", form.get("name"));
			}
			if (user == null || !user.optString("password").equals(form.get("password"))) {
				return Shop.reply(0, "用户名或密码错误", null);
			}
			return Shop.reply(1, null, signedIn(shop, user));
		});
		shop.route("/user/signupFields", form -> Shop.reply(1, null, shop.data.getJSONObject("account").getJSONArray("signup_fields")));
		// the phone is the new user's name too, who keeps the sign-up field values; refused when a user already has it
		// as name or phone, or when the code is not the one the phone's SMS carried
		shop.route("/user/signup", form -> {
			String phone = form.get("phone");
			if (phone == null || user(shop, "name", phone) != null || user(shop, "phone", phone) != null) {
				return Shop.reply(0, "用户名或手机号已被注册", null);
			}
			if (!smsCode(shop, phone, form.get("code"))) {
				return Shop.reply(0, "验证码有误", null);
			}
			JSONArray users = shop.data.getJSONObject("account").getJSONArray("users");
			int id = 0;
			for (int i = 0; i < users.length(); i++) {
				id = Math.max(id, users.getJSONObject(i).getInt("id"));
			}
			JSONObject user = new JSONObject().put("id", String.valueOf(id + 1)).put("name", phone).put("phone", phone)
					.put("password", form.get("password")).put("email", form.get("email"))
					.put("field", new JSONArray(form.getOrDefault("field", "[]")));
			users.put(user);
			return Shop.reply(1, null, signedIn(shop, user));
		});
		// sets a registered phone's password, given the code its SMS carried
		shop.route("/user/pwdRecover", form -> {
			JSONObject user = user(shop, "phone", form.get("phone"));
			if (user == null) {
				return Shop.reply(0, "手机未注册", null);
			}
			if (!smsCode(shop, user.getString("phone"), form.get("code"))) {
				return Shop.reply(0, "验证码有误", null);
			}
			user.put("password", form.get("password"));
			return Shop.reply(1, null, null);
		});
		// the SMS gateway (reached through the HTTP proxy setting): records the phone and the decoded text
		shop.route("/sdkhttp/sendsms.aspx", form -> {
			shop.sms.add(new JSONObject().put("phone", form.get("phone")).put("content", form.get("content")));
			return Shop.reply(1, null, null);
		});
	}

	/** Whether code is the one in the latest SMS that the gateway took for the phone. */
	static boolean smsCode(Shop shop, String phone, String code) {
		for (int i = shop.sms.size() - 1; i >= 0; i--) {
			if (shop.sms.get(i).optString("phone").equals(phone)) {
				Matcher sent = Pattern.compile("验证码是：(\\d{6})").matcher(shop.sms.get(i).optString("content"));
				return sent.find() && sent.group(1).equals(code);
			}
		}
		return false;
	}

	/** The user whose field key equals value, or null. */
	static JSONObject user(Shop shop, String key, String value) throws JSONException {
		return Shop.find(shop.data.getJSONObject("account").getJSONArray("users"), key, value);
	}

	/** Opens a session for the user: {"session":{"uid","sid"},"user":{"id","name","phone","email"}}. */
	static JSONObject signedIn(Shop shop, JSONObject user) throws JSONException {
		String sid = UUID.randomUUID().toString();
		shop.sessions.put(sid, user.getString("id"));
		return new JSONObject()
				.put("session", new JSONObject().put("uid", user.getString("id")).put("sid", sid))
				.put("user", new JSONObject().put("id", user.getString("id")).put("name", user.optString("name"))
						.put("phone", user.optString("phone")).put("email", user.optString("email")));
	}

	/** The user of the form's session (fields "uid" and "sid"), or null when it names no open session. */
	static JSONObject sessionUser(Shop shop, Map<String, String> form) throws JSONException {
		String uid = shop.sessions.get(form.get("sid"));
		return uid != null && uid.equals(form.get("uid")) ? user(shop, "id", uid) : null;
	}
}
