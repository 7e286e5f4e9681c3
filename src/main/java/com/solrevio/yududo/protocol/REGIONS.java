/*
 * Holds a region's id and name and copies them to and from JSON under the keys id and name.
 */
package com.solrevio.yududo.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地区
 */
@Table(name = "REGIONS")
public class REGIONS extends Model {

	/**
	 * The id is stored in the column REGIONS_id, which is declared unique, while its JSON key
	 * stays id.
	 */
	@Column(name = "REGIONS_id", unique = true)
	public String id;

	@Column(name = "name")
	public String name;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			id = jsonObject.optString("id");
			name = jsonObject.optString("name");
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("id", id);
		localItemObject.put("name", name);
		return localItemObject;
	}
}
