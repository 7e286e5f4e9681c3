/*
 * Fetches either a good or a group buy by id and keeps the result in its own field.
 * OnMessageResponse tells the two replies apart by the end of the request url and parses only
 * after the status reports success.
 */
package com.solrevio.yududo.model;

import android.content.Context;

import com.external.androidquery.callback.AjaxStatus;
import com.solrevio.BeeFramework.model.BaseModel;
import com.solrevio.yududo.protocol.GROUPBUYGOODS;
import com.solrevio.yududo.protocol.GroupBuygoodsResponse;
import com.solrevio.yududo.protocol.SIMPLEGOODS;
import com.solrevio.yududo.protocol.STATUS;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One good (/goods) or one group buy (/groupbuy&act=goods) by id; the field stays null while the shop
 * does not know the id.
 */
public class GoodDetailModel extends BaseModel {
	public SIMPLEGOODS goodDetail;
	public GROUPBUYGOODS groupBuyGoods;

	public GoodDetailModel(Context context) {
		super(context);
	}

	public void fetchGoodDetail(String goods_id) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("goods_id", goods_id);
		post("/goods", params);
	}

	public void fetchGroupBuyDetail(String group_buy_id) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("group_buy_id", group_buy_id);
		post("/groupbuy&act=goods", params);
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		STATUS reply = new STATUS();
		reply.fromJson(jo.optJSONObject("status"));
		// On failure both fields keep whatever an earlier reply set.
		if (reply.succeed == 1) {
			// The url /groupbuy&act=goods ends in =goods, not /goods, so this test never catches a
			// group-buy reply.
			if (url.endsWith("/goods")) {
				goodDetail = new SIMPLEGOODS();
				// A fresh object is made for each reply, so an earlier good is replaced rather
				// than merged.
				goodDetail.fromJson(jo.optJSONObject("data"));
			} else if (url.endsWith("/groupbuy&act=goods")) {
				GroupBuygoodsResponse response = new GroupBuygoodsResponse();
				response.fromJson(jo);
				groupBuyGoods = response.data;
			}
		}
		super.OnMessageResponse(url, jo, status);
	}
}
