/*
 * Reads and edits the signed-in user's cart. Every request carries the uid and sid kept in
 * userInfo, and a successful /cart/list reply rebuilds goods_list, total_price and goods_num.
 * Update and delete replies change nothing here, so the cart shows their effect only after the
 * next cartList call.
 */
package com.solrevio.yududo.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.external.androidquery.callback.AjaxStatus;
import com.solrevio.BeeFramework.model.BaseModel;
import com.solrevio.yududo.protocol.GOODS_LIST;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user's cart. The cart screen builds it; getInstance() returns the latest one, whose
 * goods_num the list screens' badges read.
 */
public class ShoppingCartModel extends BaseModel {
	private static ShoppingCartModel instance;
	public ArrayList<GOODS_LIST> goods_list = new ArrayList<GOODS_LIST>();
	/** The price of the cart's valid goods. */
	public String total_price = "0.00";
	/** The number of goods in the signed-in user's cart. */
	public int goods_num;

	public static ShoppingCartModel getInstance() {
		// Builds an instance without a Context when none has been constructed yet.
		if (instance == null) {
			instance = new ShoppingCartModel(null);
		}
		return instance;
	}

	public ShoppingCartModel(Context context) {
		super(context);
		// Each construction takes over the shared instance, so getInstance returns the most
		// recently built cart.
		instance = this;
	}

	public void cartList() {
		post("/cart/list", session());
	}

	public void updateGoods(int rec_id, int new_number) {
		Map<String, String> params = session();
		params.put("rec_id", String.valueOf(rec_id));
		params.put("new_number", String.valueOf(new_number));
		post("/cart/update", params);
	}

	public void deleteGoods(int rec_id) {
		Map<String, String> params = session();
		params.put("rec_id", String.valueOf(rec_id));
		post("/cart/delete", params);
	}

	/** The session kept at sign-in. */
	private Map<String, String> session() {
		SharedPreferences shared = mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		Map<String, String> params = new HashMap<String, String>();
		// Before any sign-in, both values are empty strings.
		params.put("uid", shared.getString("uid", ""));
		params.put("sid", shared.getString("sid", ""));
		return params;
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		if (url.endsWith("/cart/list") && jo.optJSONObject("status").optInt("succeed") == 1) {
			JSONObject data = jo.optJSONObject("data");
			JSONArray rows = data.optJSONArray("goods_list");
			ArrayList<GOODS_LIST> list = new ArrayList<GOODS_LIST>();
			for (int i = 0; i < rows.length(); i++) {
				GOODS_LIST goods = new GOODS_LIST();
				goods.fromJson(rows.getJSONObject(i));
				list.add(goods);
			}
			// A new list replaces the field instead of refilling the old one, so anything holding
			// the previous reference keeps the old rows.
			goods_list = list;
			JSONObject total = data.optJSONObject("total");
			total_price = total.optString("goods_price");
			// optInt yields 0 when goods_num is absent.
			goods_num = total.optInt("goods_num");
		}
		super.OnMessageResponse(url, jo, status);
	}
}
