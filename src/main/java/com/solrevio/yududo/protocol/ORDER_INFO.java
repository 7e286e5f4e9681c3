/*
 * Holds an order's id, serial and amount as text columns and copies them to and from JSON under
 * the same keys. The amount stays a string, so any arithmetic has to parse it first. Absent keys
 * read as empty strings, and a null object changes nothing.
 */
package com.solrevio.yududo.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单信息
 */
@Table(name = "ORDER_INFO")
public class ORDER_INFO extends Model {

	@Column(name = "order_id")
	public String order_id;

	@Column(name = "order_sn")
	public String order_sn;

	@Column(name = "order_amount")
	public String order_amount;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			order_id = jsonObject.optString("order_id");
			order_sn = jsonObject.optString("order_sn");
			order_amount = jsonObject.optString("order_amount");
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("order_id", order_id);
		localItemObject.put("order_sn", order_sn);
		localItemObject.put("order_amount", order_amount);
		return localItemObject;
	}
}
