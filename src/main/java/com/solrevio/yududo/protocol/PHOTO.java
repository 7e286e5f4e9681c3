/*
 * Holds three image addresses (thumb, small, url) as text columns and copies them to and from
 * JSON. Other models in this package nest it under their img key.
 */
package com.solrevio.yududo.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片
 */
@Table(name = "PHOTO")
public class PHOTO extends Model {

	@Column(name = "thumb")
	public String thumb;

	@Column(name = "small")
	public String small;

	@Column(name = "url")
	public String url;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			thumb = jsonObject.optString("thumb");
			small = jsonObject.optString("small");
			url = jsonObject.optString("url");
		}
	}

	/**
	 * Fields left null are dropped by JSONObject.put, so a PHOTO filled from a missing img object
	 * serialises to an empty object.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("thumb", thumb);
		localItemObject.put("small", small);
		localItemObject.put("url", url);
		return localItemObject;
	}
}
