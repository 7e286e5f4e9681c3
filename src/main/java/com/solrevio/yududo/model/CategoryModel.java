/*
 * Posts an empty form to /home/category. When the reply carries a data array, it replaces
 * categoryArrayList with one CATEGORY per element, each parsed together with its nested children.
 */
package com.solrevio.yududo.model;

import android.content.Context;

import com.external.androidquery.callback.AjaxStatus;
import com.solrevio.BeeFramework.model.BaseModel;
import com.solrevio.yududo.protocol.CATEGORY;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The top categories with their children. */
public class CategoryModel extends BaseModel {
	public ArrayList<CATEGORY> categoryArrayList = new ArrayList<CATEGORY>();

	public CategoryModel(Context context) {
		super(context);
	}

	public void fetchCategory() {
		post("/home/category", new HashMap<String, String>());
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		JSONArray data = jo.optJSONArray("data");
		// No status check is made: any reply with a data array replaces the list, and a reply
		// without one leaves the list unchanged.
		if (url.endsWith("/home/category") && data != null) {
			categoryArrayList.clear();
			for (int i = 0; i < data.length(); i++) {
				CATEGORY category = new CATEGORY();
				category.fromJson(data.getJSONObject(i));
				categoryArrayList.add(category);
			}
		}
		super.OnMessageResponse(url, jo, status);
	}
}
