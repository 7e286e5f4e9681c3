/*
 * Holds a goods summary as a model row: ids, a name, three prices kept as text and a nested PHOTO.
 * fromJson reads the flat keys and passes the img object on to PHOTO.fromJson. toJson writes the
 * flat keys and nests the photo's JSON when one is present.
 */
package com.solrevio.yududo.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品简介
 */
@Table(name = "SIMPLEGOODS")
public class SIMPLEGOODS extends Model {

	/**
	 * The JSON key id is stored in the unique column SIMPLEGOODS_id, which is separate from
	 * goods_id.
	 */
	@Column(name = "SIMPLEGOODS_id", unique = true)
	public String id;

	@Column(name = "goods_id")
	public String goods_id;

	@Column(name = "name")
	public String name;

	@Column(name = "shop_price")
	public String shop_price;

	@Column(name = "market_price")
	public String market_price;

	@Column(name = "promote_price")
	public String promote_price;

	@Column(name = "img")
	public PHOTO img;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			id = jsonObject.optString("id");
			goods_id = jsonObject.optString("goods_id");
			name = jsonObject.optString("name");
			shop_price = jsonObject.optString("shop_price");
			market_price = jsonObject.optString("market_price");
			promote_price = jsonObject.optString("promote_price");
			// After a non-null object, img is a new PHOTO even when the img key is absent. In that
			// case its fields stay null.
			PHOTO temp_img = new PHOTO();
			temp_img.fromJson(jsonObject.optJSONObject("img"));
			img = temp_img;
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("id", id);
		localItemObject.put("goods_id", goods_id);
		localItemObject.put("name", name);
		localItemObject.put("shop_price", shop_price);
		localItemObject.put("market_price", market_price);
		localItemObject.put("promote_price", promote_price);
		if (img != null) {
			localItemObject.put("img", img.toJson());
		}
		return localItemObject;
	}
}
