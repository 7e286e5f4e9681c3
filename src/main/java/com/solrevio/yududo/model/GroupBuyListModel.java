package com.solrevio.yududo.model;

import android.content.Context;

import com.external.androidquery.callback.AjaxStatus;
import com.solrevio.yududo.protocol.GROUPBUYCATE;
import com.solrevio.yududo.protocol.GROUPBUYLIST;
import com.solrevio.yududo.protocol.GroupBuyListResponse;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/** The group-buy categories and the group buys of one category, a page at a time. */
public class GroupBuyListModel extends PagedListModel {
	public ArrayList<GROUPBUYCATE> groupbuy_cate_list = new ArrayList<GROUPBUYCATE>();
	public ArrayList<GROUPBUYLIST> groupbuy_goods_list = new ArrayList<GROUPBUYLIST>();

	public GroupBuyListModel(Context context) {
		super(context);
	}

	/** Replaces the list with the category's first page of n group buys (0: the shop's default). */
	public void fetchPreSearch(String cat_id, int n) {
		form.put("cat_id", cat_id);
		form.put("count", String.valueOf(n));
		fetch("/groupbuy", 0);
	}

	/** Appends the page after the count group buys already delivered. */
	public void fetchPreSearchMore(int count) {
		fetch("/groupbuy", count);
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		GroupBuyListResponse response = new GroupBuyListResponse();
		response.fromJson(jo);
		if (response.status.succeed == 1) {
			groupbuy_cate_list.clear();
			groupbuy_cate_list.addAll(response.cate_list);
			take(groupbuy_goods_list, response.goods_list);
		}
		super.OnMessageResponse(url, jo, status);
	}
}
