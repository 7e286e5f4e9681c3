/*
 * Stores four search criteria as text columns of a model row and copies them to and from JSON
 * under the same key names. fromJson leaves the fields untouched for a null object and gives each
 * absent key an empty string, so a parsed filter never holds null criteria.
 */
package com.solrevio.yududo.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 筛选条件
 */
@Table(name = "FILTER")
public class FILTER extends Model {

	@Column(name = "keywords")
	public String keywords;

	@Column(name = "category_id")
	public String category_id;

	@Column(name = "price_range")
	public String price_range;

	@Column(name = "brand_id")
	public String brand_id;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			keywords = jsonObject.optString("keywords");
			category_id = jsonObject.optString("category_id");
			price_range = jsonObject.optString("price_range");
			brand_id = jsonObject.optString("brand_id");
		}
	}

	/**
	 * JSONObject.put drops a key whose value is null, so criteria that were never set are left out
	 * of the output.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("keywords", keywords);
		localItemObject.put("category_id", category_id);
		localItemObject.put("price_range", price_range);
		localItemObject.put("brand_id", brand_id);
		return localItemObject;
	}
}
