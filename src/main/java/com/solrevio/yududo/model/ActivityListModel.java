package com.solrevio.yududo.model;

import android.content.Context;

import com.external.androidquery.callback.AjaxStatus;
import com.solrevio.yududo.protocol.ACTIVITYCATE;
import com.solrevio.yududo.protocol.ACTIVITYLIST;
import com.solrevio.yududo.protocol.ActivityListResponse;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/** The promotion categories and the promotions of one category, a page at a time. */
public class ActivityListModel extends PagedListModel {
	public ArrayList<ACTIVITYCATE> Activity_cate_list = new ArrayList<ACTIVITYCATE>();
	public ArrayList<ACTIVITYLIST> Activity_activity_list = new ArrayList<ACTIVITYLIST>();

	public ActivityListModel(Context context) {
		super(context);
	}

	/** Replaces the list with the category's first page of n promotions (0: the shop's default). */
	public void fetchPreSearch(String cat_id, int n) {
		// cat_id and count stay in the form, so later pages send them again.
		form.put("cat_id", cat_id);
		form.put("count", String.valueOf(n));
		// Start 0 makes take() clear the promotion list when the reply arrives.
		fetch("/activity", 0);
	}

	/** Appends the page after the count promotions already delivered. */
	public void fetchPreSearchMore(int count) {
		// A count of 0 acts as a first page and clears the list.
		fetch("/activity", count);
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		ActivityListResponse response = new ActivityListResponse();
		response.fromJson(jo);
		if (response.status.succeed == 1) {
			// Categories are replaced on every successful reply, later pages included. A failed
			// reply leaves both lists as they were.
			Activity_cate_list.clear();
			Activity_cate_list.addAll(response.cate_list);
			take(Activity_activity_list, response.activity_list);
		}
		super.OnMessageResponse(url, jo, status);
	}
}
