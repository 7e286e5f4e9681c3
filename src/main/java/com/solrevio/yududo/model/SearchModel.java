package com.solrevio.yududo.model;

import android.content.Context;

import com.external.androidquery.callback.AjaxStatus;
import com.solrevio.yududo.protocol.FILTER;
import com.solrevio.yududo.protocol.SIMPLEGOODS;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The hot keywords (/gSearch) and the goods search (/search): goods by keywords or category, paged.
 */
public class SearchModel extends PagedListModel {
	/** The hot keywords joined with commas; null until /gSearch answers. */
	public String hotSearch;
	public ArrayList<SIMPLEGOODS> simplegoodsList = new ArrayList<SIMPLEGOODS>();

	public SearchModel(Context context) {
		super(context);
	}

	public void gSearch() {
		post("/gSearch", new HashMap<String, String>());
	}

	/** The first page of goods matching the filter's keywords and category_id. */
	public void fetchPreSearch(FILTER filter) {
		// Cleared so that keywords or a category from the previous search don't carry over.
		// fetch() puts start back.
		form.clear();
		if (filter.keywords != null) {
			form.put("keywords", filter.keywords);
		}
		if (filter.category_id != null) {
			form.put("category_id", filter.category_id);
		}
		fetch("/search", 0);
	}

	/** The page after the count goods already delivered, appended. */
	public void fetchPreSearchMore(int count) {
		fetch("/search", count);
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		JSONArray data = jo.optJSONArray("data");
		// There is no status check, and endsWith is case-sensitive, so "/gSearch" never matches
		// "/search". A reply without data changes nothing.
		if (url.endsWith("/gSearch") && data != null) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < data.length(); i++) {
				// For example, ["a","b"] gives "a,b" and an empty array gives "".
				sb.append(i > 0 ? "," : "").append(data.getString(i));
			}
			hotSearch = sb.toString();
		} else if (url.endsWith("/search") && data != null) {
			ArrayList<SIMPLEGOODS> page = new ArrayList<SIMPLEGOODS>();
			for (int i = 0; i < data.length(); i++) {
				SIMPLEGOODS goods = new SIMPLEGOODS();
				goods.fromJson(data.getJSONObject(i));
				page.add(goods);
			}
			// A first page replaces the results. A later page is appended.
			take(simplegoodsList, page);
		}
		super.OnMessageResponse(url, jo, status);
	}
}
