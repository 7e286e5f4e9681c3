package com.solrevio.yududo.model;

import android.content.Context;

import com.external.androidquery.callback.AjaxStatus;
import com.solrevio.BeeFramework.model.BaseModel;
import com.solrevio.yududo.protocol.GROUPBUYCATE;
import com.solrevio.yududo.protocol.GROUPBUYLIST;
import com.solrevio.yududo.protocol.GroupBuyListResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** Group buys of a category, first page; the tabs' categories. */
public class GroupBuyListModel extends BaseModel {
	public ArrayList<GROUPBUYCATE> groupbuy_cate_list = new ArrayList<GROUPBUYCATE>();
	public ArrayList<GROUPBUYLIST> groupbuy_goods_list = new ArrayList<GROUPBUYLIST>();

	public GroupBuyListModel(Context context) {
		super(context);
	}

	public void fetchPreSearch(String cat_id, int n) {
		Map<String, String> form = new HashMap<String, String>();
		form.put("cat_id", cat_id);
		form.put("start", "0");
		form.put("count", String.valueOf(n));
		post("/groupbuy", form);
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		if (url.endsWith("/groupbuy")) {
			GroupBuyListResponse response = new GroupBuyListResponse();
			response.fromJson(jo);
			groupbuy_cate_list = response.cate_list;
			groupbuy_goods_list = response.goods_list;
		}
		super.OnMessageResponse(url, jo, status);
	}
}
