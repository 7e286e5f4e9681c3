/*
 * Holds one activity category as a persistable Model row and converts it to and from the server's
 * JSON, where the id travels under the key cat_id.
 */
package com.solrevio.yududo.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "ACTIVITYCATE")
public class ACTIVITYCATE extends Model {

	// 活动分类编号
	@Column(name = "ACTIVITYCATE_id", unique = true)
	public String id;
	
	// 活动分类名称
	@Column(name = "cate_name")
	public String cat_name;
	
	
	
	public void fromJson(JSONObject jsonObject) throws JSONException {
		// A null object leaves both fields unchanged; a missing key becomes an empty string
		// through optString.
		if (jsonObject != null) {
			id = jsonObject.optString("cat_id");
			cat_name = jsonObject.optString("cat_name");
			
		}
	}
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		
		localItemObject.put("cat_id", id);
		localItemObject.put("cat_name", cat_name);
		return localItemObject;
	}
}
