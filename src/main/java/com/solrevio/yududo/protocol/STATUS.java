/*
 * Holds a request's outcome as a model row: a succeed flag, an error code and an error text. It
 * copies them to and from JSON under the same keys.
 */
package com.solrevio.yududo.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求状态
 */
@Table(name = "STATUS")
public class STATUS extends Model {

	@Column(name = "succeed")
	public int succeed;

	@Column(name = "error_code")
	public int error_code;

	@Column(name = "error_desc")
	public String error_desc;

	/**
	 * optInt yields 0 for an absent or non-numeric key, so a reply without succeed cannot be told
	 * apart from one with succeed 0. A null object leaves the fields unchanged.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			succeed = jsonObject.optInt("succeed");
			error_code = jsonObject.optInt("error_code");
			error_desc = jsonObject.optString("error_desc");
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("succeed", succeed);
		localItemObject.put("error_code", error_code);
		localItemObject.put("error_desc", error_desc);
		return localItemObject;
	}
}
