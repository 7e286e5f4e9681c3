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
	}
}
