/*
 * Holds a category together with its goods, read from and written back to JSON. id and name are
 * ActiveAndroid columns, while the goods list exists only in JSON form.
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
 * 分类及其商品
 */
@Table(name = "CATEGORYGOODS")
public class CATEGORYGOODS extends Model {

	@Column(name = "id")
	public String id;

	@Column(name = "name")
	public String name;

	public ArrayList<SIMPLEGOODS> goods = new ArrayList<SIMPLEGOODS>();

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			id = jsonObject.optString("id");
			name = jsonObject.optString("name");
			JSONArray goodsArray = jsonObject.optJSONArray("goods");
			if (goodsArray != null) {
				for (int i = 0; i < goodsArray.length(); i++) {
					SIMPLEGOODS subItem = new SIMPLEGOODS();
					subItem.fromJson(goodsArray.getJSONObject(i));
					// Goods are appended without clearing the list, so each parse needs a fresh
					// object, as HomeModel provides.
					goods.add(subItem);
				}
			}
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("id", id);
		localItemObject.put("name", name);
		JSONArray goodsArray = new JSONArray();
		for (int i = 0; i < goods.size(); i++) {
			goodsArray.put(goods.get(i).toJson());
		}
		// An empty goods list still writes an empty array rather than omitting the key.
		localItemObject.put("goods", goodsArray);
		return localItemObject;
	}
}
