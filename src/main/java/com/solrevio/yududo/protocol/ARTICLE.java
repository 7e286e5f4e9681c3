/*
 * Holds a promotion article's id, title and short title as a persistable Model row and maps them
 * one-to-one to the JSON keys id, title and short_title.
 */
package com.solrevio.yududo.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "ARTICLE")
public class ARTICLE extends Model{

	// 促销信息标题
	@Column(name = "title")
	public String title;
	
	// 促销信息编号
	@Column(name = "ARTICLE_id")
	public String id;
	
	// 促销信息短标题
	@Column(name = "short_title")
	public String short_title;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		// With a null object all three fields keep their previous values; absent keys become empty
		// strings.
		if (jsonObject != null) {
			short_title = jsonObject.optString("short_title");
			id = jsonObject.optString("id");
			title = jsonObject.optString("title");
		}
	}
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		
		localItemObject.put("short_title", short_title);
		localItemObject.put("id", id);
		localItemObject.put("title", title);
		return localItemObject;
	}
}
