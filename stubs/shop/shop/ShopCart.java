// The stand-in shop's cart paths (see Shop): each user's rows live in data.cart.carts under the user's id.
package shop;

import java.math.BigDecimal;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ShopCart {

	static void register(Shop shop) {
		// the rows, and the total: price of the valid rows, number of goods in all rows
		shop.route("/cart/list", form -> {
			JSONArray rows = rows(shop, form);
			if (rows == null) {
				return refused();
			}
			BigDecimal price = BigDecimal.ZERO;
			int number = 0;
			for (int i = 0; i < rows.length(); i++) {
				JSONObject row = rows.getJSONObject(i);
				int n = Integer.parseInt(row.getString("goods_number"));
				number += n;
				if (!row.getString("valid").equals("1")) {
					price = price.add(new BigDecimal(row.getString("goods_price")).multiply(BigDecimal.valueOf(n)));
				}
			}
			JSONObject total = new JSONObject().put("goods_price", price.setScale(2).toPlainString()).put("goods_num", number);
			return Shop.reply(1, null, new JSONObject().put("goods_list", rows).put("total", total));
		});
		// rec_id, new_number
		shop.route("/cart/update", form -> change(shop, form, (rows, i) -> rows.getJSONObject(i).put("goods_number", form.get("new_number"))));
		// rec_id
		shop.route("/cart/delete", form -> change(shop, form, (rows, i) -> rows.remove(i)));
	}

	private interface Change {
		void apply(JSONArray rows, int i) throws JSONException;
	}

	/** Applies the change to the row of the form's rec_id in the session user's cart. */
	private static JSONObject change(Shop shop, Map<String, String> form, Change change) throws JSONException {
		JSONArray rows = rows(shop, form);
		if (rows == null) {
			return refused();
		}
		for (int i = 0; i < rows.length(); i++) {
			if (rows.getJSONObject(i).getString("rec_id").equals(form.get("rec_id"))) {
				change.apply(rows, i);
				return Shop.reply(1, null, null);
			}
		}
		return Shop.reply(0, "购物车中没有这件商品", null);
	}

	/** The cart of the form's session user (an empty one the first time), or null without a session. */
	private static JSONArray rows(Shop shop, Map<String, String> form) throws JSONException {
		JSONObject user = ShopAccount.sessionUser(shop, form);
		if (user == null) {
			return null;
		}
		JSONObject carts = shop.data.getJSONObject("cart").getJSONObject("carts");
		if (!carts.has(user.getString("id"))) {
			carts.put(user.getString("id"), new JSONArray());
		}
		return carts.getJSONArray(user.getString("id"));
	}

	private static JSONObject refused() throws JSONException {
		return Shop.reply(0, "请先登录", null);
	}
}
