// The stand-in shop's browsing lists paths (see Shop), from data.lists: promotions, a promotion's or a topic's
// goods, everyday fresh goods and group buys. Each list is filtered by the form's fields, then paged.
package shop;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ShopLists {

	/** The category tab every category list starts with; it, an empty or an absent cat_id ask for all. */
	private static final String ALL = "0";

	static void register(Shop shop) {
		// the promotion categories and the promotions of the form's cat_id
		shop.route("/activity", form -> {
			JSONObject activity = lists(shop).getJSONObject("activity");
			JSONObject page = Shop.page(inCategory(activity.getJSONArray("activity_list"), form.get("cat_id")), form);
			return list(new JSONObject().put("cate_list", activity.getJSONArray("cate_list"))
					.put("activity_list", page.get("items")), page);
		});
		shop.route("/activity&act=goods_list", form -> goods(lists(shop).getJSONArray("activity_goods"), form));
		shop.route("/topicActivity", form -> goods(lists(shop).getJSONArray("topic_goods"), form));
		// everyday fresh goods: each page's goods grouped under their "group" (精选蔬菜 or 新鲜水果)
		shop.route("/topic", form -> {
			JSONObject page = Shop.page(lists(shop).getJSONArray("fresh"), form);
			JSONArray items = page.getJSONArray("items");
			JSONObject groups = new JSONObject();
			for (int i = 0; i < items.length(); i++) {
				String group = items.getJSONObject(i).getString("group");
				if (!groups.has(group)) {
					groups.put(group, new JSONArray());
				}
				groups.getJSONArray(group).put(items.get(i));
			}
			return list(groups, page);
		});
		// the group-buy categories and the group buys of the form's cat_id
		shop.route("/groupbuy", form -> {
			JSONObject groupbuy = lists(shop).getJSONObject("groupbuy");
			JSONObject page = Shop.page(inCategory(groupbuy.getJSONArray("goods"), form.get("cat_id")), form);
			return list(new JSONObject().put("cate_list", groupbuy.getJSONArray("cate_list"))
					.put("goods_list", page.get("items")), page);
		});
	}

	private static JSONObject lists(Shop shop) throws JSONException {
		return shop.data.getJSONObject("lists");
	}

	/**
	 * The goods of the form's act_id in its cat_id, with that promotion's category tabs: "all", then the
	 * categories of its goods in their order.
	 */
	private static JSONObject goods(JSONArray records, Map<String, String> form) throws JSONException {
		JSONArray own = new JSONArray();
		JSONArray tabs = new JSONArray().put(new JSONObject().put("cat_id", ALL).put("cat_name", "全部"));
		Set<String> seen = new HashSet<String>();
		for (int i = 0; i < records.length(); i++) {
			JSONObject good = records.getJSONObject(i);
			if (good.getString("act_id").equals(form.get("act_id"))) {
				own.put(good);
				if (seen.add(good.getString("cat_id"))) {
					tabs.put(new JSONObject().put("cat_id", good.getString("cat_id")).put("cat_name", good.getString("cat_name")));
				}
			}
		}
		JSONObject page = Shop.page(inCategory(own, form.get("cat_id")), form);
		return list(new JSONObject().put("cate_list", tabs).put("goods_list", page.get("items")), page);
	}

	private static JSONArray inCategory(JSONArray items, String catId) throws JSONException {
		if (catId == null || catId.isEmpty() || catId.equals(ALL)) {
			return items;
		}
		JSONArray kept = new JSONArray();
		for (int i = 0; i < items.length(); i++) {
			if (items.getJSONObject(i).getString("cat_id").equals(catId)) {
				kept.put(items.get(i));
			}
		}
		return kept;
	}

	/** A successful reply: the data and the page's paginated. */
	private static JSONObject list(JSONObject data, JSONObject page) throws JSONException {
		return Shop.reply(1, null, data).put("paginated", page.get("paginated"));
	}
}
