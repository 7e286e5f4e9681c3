// The stand-in shop's account paths (see Shop): users live in data.account.users.
package shop;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ShopAccount {

	static void register(Shop shop) {
		// succeed 1 when the phone belongs to a user, 0 when it does not
		shop.route("/user/registerVerify", form -> Shop.reply(user(shop, "phone", form.get("phone")) != null ? 1 : 0, null, null));
	}

	/** The user whose field key equals value, or null. */
	static JSONObject user(Shop shop, String key, String value) throws JSONException {
		JSONArray users = shop.data.getJSONObject("account").getJSONArray("users");
		for (int i = 0; i < users.length(); i++) {
			if (users.getJSONObject(i).optString(key).equals(value)) {
				return users.getJSONObject(i);
			}
		}
		return null;
	}
}
