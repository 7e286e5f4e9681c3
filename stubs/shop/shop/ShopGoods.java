// The stand-in shop's search, goods lists and details paths (see Shop): data.goods holds the hot keywords,
// the category tree and the goods; the group buys are data.lists.groupbuy.goods.
package shop;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ShopGoods {

	static void register(Shop shop) {
		shop.route("/gSearch", form -> Shop.reply(1, null, goods(shop).getJSONArray("hot_keywords")));
		// goods whose name holds "keywords" and whose category is "category_id" or under it, paged
		shop.route("/search", form -> {
			Set<String> categories = new HashSet<String>();
			String category = form.get("category_id");
			if (category != null && !category.isEmpty()) {
				under(goods(shop).getJSONArray("categories"), category, false, categories);
			}
			String keywords = form.get("keywords");
			JSONArray all = goods(shop).getJSONArray("goods");
			JSONArray found = new JSONArray();
			for (int i = 0; i < all.length(); i++) {
				JSONObject good = all.getJSONObject(i);
				if ((keywords == null || good.getString("name").contains(keywords))
						&& (category == null || category.isEmpty() || categories.contains(good.getString("category_id")))) {
					found.put(good);
				}
			}
			JSONObject page = Shop.page(found, form);
			return Shop.reply(1, null, page.get("items")).put("paginated", page.get("paginated"));
		});
		shop.route("/goods", form -> {
			JSONObject good = find(goods(shop).getJSONArray("goods"), "id", form.get("goods_id"));
			return good == null ? Shop.reply(0, "商品不存在", null) : Shop.reply(1, null, good);
		});
		// a group buy as GROUPBUYGOODS reads it: its group_buy_id as "act_id"
		shop.route("/groupbuy&act=goods", form -> {
			JSONObject group = find(shop.data.getJSONObject("lists").getJSONObject("groupbuy").getJSONArray("goods"),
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

	private static JSONObject find(JSONArray items, String key, String value) throws JSONException {
		for (int i = 0; i < items.length(); i++) {
			if (items.getJSONObject(i).optString(key).equals(value)) {
				return items.getJSONObject(i);
			}
		}
		return null;
	}

	/** Adds to ids the category id and the ids of all its descendants found in the tree. */
	private static void under(JSONArray tree, String id, boolean inside, Set<String> ids) throws JSONException {
		for (int i = 0; i < tree.length(); i++) {
			JSONObject category = tree.getJSONObject(i);
			boolean in = inside || category.getString("id").equals(id);
			if (in) {
				ids.add(category.getString("id"));
			}
			JSONArray children = category.optJSONArray("children");
			if (children != null) {
				under(children, id, in, ids);
			}
		}
	}
}
