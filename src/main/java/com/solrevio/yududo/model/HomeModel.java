/*
 * Posts an empty form to /home/data and rebuilds two lists from the reply's data object: hot_goods
 * into simplegoodsList, and category_goods into categorygoodsList, each category with its own
 * goods. The update only needs a data object; no status is checked.
 */
package com.solrevio.yududo.model;

import android.content.Context;

import com.external.androidquery.callback.AjaxStatus;
import com.solrevio.BeeFramework.model.BaseModel;
import com.solrevio.yududo.protocol.CATEGORYGOODS;
import com.solrevio.yududo.protocol.SIMPLEGOODS;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The main screen's data: hot-selling goods and the home categories with their goods. playersList is the
 * adapters' list of banners, which the shop does not send.
 */
public class HomeModel extends BaseModel {
	public ArrayList playersList = new ArrayList();
	public ArrayList<SIMPLEGOODS> simplegoodsList = new ArrayList<SIMPLEGOODS>();
	public ArrayList<CATEGORYGOODS> categorygoodsList = new ArrayList<CATEGORYGOODS>();

	public HomeModel(Context context) {
		super(context);
	}

	public void fetchHomeData() {
		post("/home/data", new HashMap<String, String>());
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		JSONObject data = jo.optJSONObject("data");
		if (url.endsWith("/home/data") && data != null) {
			simplegoodsList.clear();
			// getJSONArray throws JSONException when the key is absent, which leaves
			// simplegoodsList cleared and skips the rest of the handler, including the call to
			// super.
			JSONArray hot = data.getJSONArray("hot_goods");
			for (int i = 0; i < hot.length(); i++) {
				SIMPLEGOODS goods = new SIMPLEGOODS();
				goods.fromJson(hot.getJSONObject(i));
				simplegoodsList.add(goods);
			}
			// This list is cleared only after the hot goods parse, so the two lists are rebuilt
			// one after the other.
			categorygoodsList.clear();
			JSONArray categories = data.getJSONArray("category_goods");
			for (int i = 0; i < categories.length(); i++) {
				CATEGORYGOODS category = new CATEGORYGOODS();
				category.fromJson(categories.getJSONObject(i));
				categorygoodsList.add(category);
			}
		}
		super.OnMessageResponse(url, jo, status);
	}
}
