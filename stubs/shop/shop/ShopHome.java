// The stand-in shop's main screen and region paths (see Shop).
package shop;

import org.json.JSONArray;
import org.json.JSONObject;

class ShopHome {

	static void register(Shop shop) {
		// regions: the regions under form parent_id (0: the top regions), as [{"id","name"}]
		shop.route("/region", form -> {
			JSONArray regions = shop.data.getJSONObject("home").getJSONArray("regions");
			JSONArray children = new JSONArray();
			for (int i = 0; i < regions.length(); i++) {
				JSONObject region = regions.getJSONObject(i);
				if (region.getString("parent_id").equals(form.getOrDefault("parent_id", "0"))) {
					children.put(new JSONObject().put("id", region.getString("id")).put("name", region.getString("name")));
				}
			}
			return Shop.reply(1, null, children);
		});
		// main screen: data.home names the hot-selling goods and the categories shown with their first goods
		shop.route("/home/data", form -> {
			JSONObject home = shop.data.getJSONObject("home");
			JSONArray goods = shop.data.getJSONObject("goods").getJSONArray("goods");
			JSONArray hot = new JSONArray();
			JSONArray hotIds = home.getJSONArray("hot_goods");
			for (int i = 0; i < hotIds.length(); i++) {
				hot.put(Shop.find(goods, "id", hotIds.getString(i)));
			}
			JSONArray categoryGoods = new JSONArray();
			JSONArray categoryIds = home.getJSONArray("categories");
			for (int i = 0; i < categoryIds.length(); i++) {
				JSONObject category = ShopGoods.category(shop.data.getJSONObject("goods").getJSONArray("categories"), categoryIds.getString(i));
				JSONArray first = new JSONArray();
				for (int j = 0; j < goods.length() && first.length() < home.getInt("goods_per_category"); j++) {
					if (ShopGoods.category(new JSONArray().put(category), goods.getJSONObject(j).getString("category_id")) != null) {
						first.put(goods.getJSONObject(j));
					}
				}
				categoryGoods.put(new JSONObject().put("id", category.getString("id")).put("name", category.getString("name"))
						.put("goods", first));
			}
			return Shop.reply(1, null, new JSONObject().put("hot_goods", hot).put("category_goods", categoryGoods));
		});
		// category tab: the top categories with their children
		shop.route("/home/category", form -> Shop.reply(1, null, shop.data.getJSONObject("goods").getJSONArray("categories")));
	}
}
