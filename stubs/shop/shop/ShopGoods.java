// The stand-in shop's search, goods lists and details paths (see Shop): data.goods holds the hot keywords,
// the category tree and the goods; the group buys are data.lists.groupbuy.goods.
package shop;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ShopGoods {

	static void register(Shop shop) {
		shop.route("/gSearch", form -> Shop.reply(1, null, goods(shop).getJSONArray("hot_keywords")));
		// goods whose name holds "keywords" and whose category is "category_id" or under it, paged
		shop.route("/search", form -> {
			String category = form.get("category_id");
			JSONObject root = category == null || category.isEmpty() ? null : category(goods(shop).getJSONArray("categories"), category);
			String keywords = form.get("keywords");
			JSONArray all = goods(shop).getJSONArray("goods");
			JSONArray found = new JSONArray();
			for (int i = 0; i < all.length(); i++) {
				JSONObject good = all.getJSONObject(i);
				if ((keywords == null || good.getString("name").contains(keywords))
						&& (category == null || category.isEmpty()
								|| root != null && category(new JSONArray().put(root), good.getString("category_id")) != null)) {
					found.put(good);
				}
			}
			JSONObject page = Shop.page(found, form);
			return Shop.reply(1, null, page.get("items")).put("paginated", page.get("paginated"));
		});
		shop.route("/goods", form -> {
			JSONObject good = Shop.find(goods(shop).getJSONArray("goods"), "id", form.get("goods_id"));
			return good == null ? Shop.reply(0, "商品不存在", null) : Shop.reply(1, null, good);
		});
		// a group buy as GROUPBUYGOODS reads it: its group_buy_id as "act_id"
		shop.route("/groupbuy&act=goods", form -> {
			JSONObject group = Shop.find(shop.data.getJSONObject("lists").getJSONObject("groupbuy").getJSONArray("goods"),
					"group_buy_id", form.get("group_buy_id"));
			if (group == null) {
				return Shop.reply(0, "团购不存在", null);
			}
			return Shop.reply(1, null, new JSONObject(group.toString()).put("act_id", group.getString("group_buy_id")));
		});
	}

	private static JSONObject goods(Shop shop) throws JSONException {
		return shop.data.getJSONObject("goods");
	}

	/** The category with this id among the given ones and their descendants, or null. */
	static JSONObject category(JSONArray categories, String id) throws JSONException {
		for (int i = 0; i < categories.length(); i++) {
			JSONObject category = categories.getJSONObject(i);
			JSONObject found = category.getString("id").equals(id) ? category : category(category.getJSONArray("children"), id);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
