/*
 * Requests the child regions of a parent id. On a successful reply it rebuilds regionsList0 from
 * the data array and hands the list to StaticData.
 */
package com.solrevio.yududo.model;

import android.content.Context;

import com.external.androidquery.callback.AjaxStatus;
import com.solrevio.BeeFramework.model.BaseModel;
import com.solrevio.yududo.protocol.REGIONS;
import com.solrevio.yududo.protocol.STATUS;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地区: the regions under a parent region (0: the top regions).
 */
public class AddressModel extends BaseModel {

	public ArrayList<REGIONS> regionsList0 = new ArrayList<REGIONS>();

	public AddressModel(Context context) {
		super(context);
	}

	public void region(int parentId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("parent_id", String.valueOf(parentId));
		post("/region", params);
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		STATUS responseStatus = new STATUS();
		responseStatus.fromJson(jo.optJSONObject("status"));
		JSONArray regions = jo.optJSONArray("data");
		// A failed reply, or one without a data array, leaves the previous regions in place.
		if (url.endsWith("/region") && responseStatus.succeed == 1 && regions != null) {
			regionsList0.clear();
			// Each array element becomes one REGIONS, kept in reply order.
			for (int i = 0; i < regions.length(); i++) {
				REGIONS region = new REGIONS();
				region.fromJson(regions.getJSONObject(i));
				regionsList0.add(region);
			}
			StaticData.setRegionsList0(regionsList0);
		}
		// This runs after the list is rebuilt, so whatever the base handler reaches already sees
		// the new regions.
		super.OnMessageResponse(url, jo, status);
	}
}
