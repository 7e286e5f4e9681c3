package com.solrevio.yududo.model;

import android.content.Context;

import com.external.androidquery.callback.AjaxStatus;
import com.solrevio.yududo.protocol.EVERYDAYFRESHGOODS;
import com.solrevio.yududo.protocol.EverydayFreshResponse;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/** The everyday-fresh goods, vegetables then fruit, a page at a time. */
public class EverydayFreshGoodsListModel extends PagedListModel {
	public ArrayList<EVERYDAYFRESHGOODS> datas = new ArrayList<EVERYDAYFRESHGOODS>();

	public EverydayFreshGoodsListModel(Context context) {
		super(context);
	}

	/** Replaces the list with the first page. */
	public void fetchPreSearch() {
		// Start 0 makes the reply replace datas. The form carries nothing but start.
		fetch("/topic", 0);
	}

	/** Appends the page after the count goods already delivered. */
	public void fetchPreSearchMore(int count) {
		// e.g. after one page of 20 goods, count is 20.
		fetch("/topic", count);
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		EverydayFreshResponse response = new EverydayFreshResponse();
		response.fromJson(jo);
		if (response.status.succeed == 1) {
			// A failed reply leaves datas unchanged.
			take(datas, response.data);
		}
		super.OnMessageResponse(url, jo, status);
	}
}
