/*
 * Stores one numbered value as a model row and copies it to and from a JSON object with the keys
 * id and value.
 */
package com.solrevio.yududo.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册附加项的值
 */
@Table(name = "FIELD")
public class FIELD extends Model {

	@Column(name = "id")
	public int id;

	@Column(name = "value")
	public String value;

	/**
	 * A null object leaves both fields as they were. Otherwise a missing id reads as 0 and a
	 * missing value reads as an empty string.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			id = jsonObject.optInt("id");
			value = jsonObject.optString("value");
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("id", id);
		localItemObject.put("value", value);
		return localItemObject;
	}
}
