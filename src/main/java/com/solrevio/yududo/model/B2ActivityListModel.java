package com.solrevio.yududo.model;

import android.content.Context;

import com.external.androidquery.callback.AjaxStatus;
import com.solrevio.yududo.protocol.ACTIVITYCATE;
import com.solrevio.yududo.protocol.ACTIVITYGOODSLIST;
import com.solrevio.yududo.protocol.B2ActivityListResponse;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The goods of one promotion (id), or of one special (topic) promotion, in the category tab cat_id, a page
 * at a time, and the promotion's category tabs.
 */
public class B2ActivityListModel extends PagedListModel {
	/**
	 * Set id and cat_id before any fetch. Every call, later pages included, puts them into the
	 * form again.
	 */
	public String id;
	public String cat_id;
	public ArrayList<ACTIVITYCATE> b2_cate_list = new ArrayList<ACTIVITYCATE>();
	public ArrayList<ACTIVITYGOODSLIST> b2_goods_list = new ArrayList<ACTIVITYGOODSLIST>();

	public B2ActivityListModel(Context context) {
		super(context);
	}

	/** Replaces the list with the promotion's first page. */
	public void fetchPreSearch() {
		// The promotion and the topic share one form and one goods list, so switching paths keeps
		// id and cat_id.
		goods("/activity&act=goods_list", 0);
	}

	/** Appends the promotion's page after the count goods already delivered. */
	public void fetchPreSearchMore(int count) {
		goods("/activity&act=goods_list", count);
	}

	/** Replaces the list with the topic's first page. */
	public void fetchPreSearchSpecial() {
		goods("/topicActivity", 0);
	}

	/** Appends the topic's page after the count goods already delivered. */
	public void fetchPreSearchSpecialMore(int count) {
		goods("/topicActivity", count);
	}

	/**
	 * Start 0 clears b2_goods_list when the reply comes. A start above 0 appends to it.
	 */
	private void goods(String path, int start) {
		form.put("act_id", id);
		form.put("cat_id", cat_id);
		fetch(path, start);
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		B2ActivityListResponse response = new B2ActivityListResponse();
		response.fromJson(jo);
		if (response.status.succeed == 1) {
			// The tabs are replaced on every successful reply, so a later page can change them.
			b2_cate_list.clear();
			b2_cate_list.addAll(response.cate_list);
			take(b2_goods_list, response.goods_list);
		}
		super.OnMessageResponse(url, jo, status);
	}
}
