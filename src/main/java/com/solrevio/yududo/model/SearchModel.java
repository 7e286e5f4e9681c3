package com.solrevio.yududo.model;

import android.content.Context;

import com.external.androidquery.callback.AjaxStatus;
import com.solrevio.BeeFramework.model.BaseModel;
import com.solrevio.yududo.protocol.FILTER;
import com.solrevio.yududo.protocol.SIMPLEGOODS;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The hot keywords (/gSearch) and the goods search (/search): goods by keywords or category, paged.
 */
public class SearchModel extends BaseModel {
	/** The hot keywords joined with commas; null until /gSearch answers. */
	public String hotSearch;
	public ArrayList<SIMPLEGOODS> simplegoodsList = new ArrayList<SIMPLEGOODS>();
	private FILTER filter;

	public SearchModel(Context context) {
		super(context);
	}

	public void gSearch() {
		post("/gSearch", new HashMap<String, String>());
	}

	/** The first page of goods matching the filter's keywords and category_id. */
	public void fetchPreSearch(FILTER filter) {
		this.filter = filter;
		search(0);
	}

	/** The page after the count goods already delivered, appended. */
	public void fetchPreSearchMore(int count) {
		search(count);
	}

	private void search(int start) {
		Map<String, String> params = new HashMap<String, String>();
		if (filter.keywords != null) {
			params.put("keywords", filter.keywords);
		}
		if (filter.category_id != null) {
			params.put("category_id", filter.category_id);
		}
		params.put("start", String.valueOf(start));
		post("/search", params);
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		JSONArray data = jo.optJSONArray("data");
		if (url.endsWith("/gSearch") && data != null) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < data.length(); i++) {
				sb.append(i > 0 ? "," : "").append(data.getString(i));
			}
			hotSearch = sb.toString();
		} else if (url.endsWith("/search") && data != null) {
			// a first page (all delivered items are in it) replaces the list
			if (jo.optJSONObject("paginated").optInt("count") == data.length()) {
				simplegoodsList.clear();
			}
			for (int i = 0; i < data.length(); i++) {
				SIMPLEGOODS goods = new SIMPLEGOODS();
				goods.fromJson(data.getJSONObject(i));
				simplegoodsList.add(goods);
			}
		}
		super.OnMessageResponse(url, jo, status);
	}
}
