/*
 * Describes one extra sign-up field as a model row, with its id, name and need flag all kept as
 * strings, and copies it to and from JSON under the same keys.
 */
package com.solrevio.yududo.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册附加项
 */
@Table(name = "SIGNUPFIELDS")
public class SIGNUPFIELDS extends Model {

	@Column(name = "id")
	public String id;

	@Column(name = "name")
	public String name;

	@Column(name = "need")
	public String need;

	/**
	 * A null object changes nothing, and each absent key becomes an empty string.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			id = jsonObject.optString("id");
			name = jsonObject.optString("name");
			need = jsonObject.optString("need");
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("id", id);
		localItemObject.put("name", name);
		localItemObject.put("need", need);
		return localItemObject;
	}
}
