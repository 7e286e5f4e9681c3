/*
 * Maps a product category to and from JSON and to an ActiveAndroid table. Only id and name carry
 * column annotations; children nest recursively and travel in JSON only.
 */
package com.solrevio.yududo.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品分类
 */
@Table(name = "CATEGORY")
public class CATEGORY extends Model {

	@Column(name = "CATEGORY_id", unique = true)
	public String id;

	@Column(name = "name")
	public String name;

	public ArrayList<CATEGORY> children = new ArrayList<CATEGORY>();

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			// optString gives an empty string for a missing key.
			id = jsonObject.optString("id");
			name = jsonObject.optString("name");
			JSONArray childrenArray = jsonObject.optJSONArray("children");
			if (childrenArray != null) {
				for (int i = 0; i < childrenArray.length(); i++) {
					CATEGORY subItem = new CATEGORY();
					subItem.fromJson(childrenArray.getJSONObject(i));
					// Children are appended and never cleared, so parsing into the same object
					// twice would double them; CategoryModel uses a fresh object for each element.
					children.add(subItem);
				}
			}
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("id", id);
		localItemObject.put("name", name);
		JSONArray childrenArray = new JSONArray();
		for (int i = 0; i < children.size(); i++) {
			childrenArray.put(children.get(i).toJson());
		}
		localItemObject.put("children", childrenArray);
		return localItemObject;
	}
}
