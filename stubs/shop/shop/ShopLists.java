// The stand-in shop's browsing lists paths (see Shop).
package shop;

import org.json.JSONArray;
import org.json.JSONObject;

class ShopLists {

	static void register(Shop shop) {
		// group buys of the form's cat_id (all for "" or "0"), paged, with the category tabs
		shop.route("/groupbuy", form -> {
			JSONObject groupbuy = shop.data.getJSONObject("lists").getJSONObject("groupbuy");
			String cat = form.get("cat_id") == null ? "" : form.get("cat_id");
			JSONArray goods = new JSONArray();
			for (int i = 0; i < groupbuy.getJSONArray("goods").length(); i++) {
				JSONObject item = groupbuy.getJSONArray("goods").getJSONObject(i);
				if (cat.isEmpty() || cat.equals("0") || cat.equals(item.getString("cat_id"))) {
					goods.put(item);
				}
			}
			JSONObject page = Shop.page(goods, form);
			return Shop.reply(1, null, new JSONObject().put("cate_list", groupbuy.getJSONArray("cate_list"))
					.put("goods_list", page.getJSONArray("items"))).put("paginated", page.getJSONObject("paginated"));
		});
	}
}
