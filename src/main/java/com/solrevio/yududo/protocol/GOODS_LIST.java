/*
 * Holds one cart line as a model row: text fields for the record id, goods id, name, price,
 * quantity and validity, plus a nested PHOTO. fromJson reads the flat keys and passes the img
 * object on to PHOTO.fromJson. toJson writes the flat keys back and nests the photo's own JSON
 * under img.
 */
package com.solrevio.yududo.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车商品
 */
@Table(name = "GOODS_LIST")
public class GOODS_LIST extends Model {

	@Column(name = "rec_id")
	public String rec_id;

	@Column(name = "goods_id")
	public String goods_id;

	@Column(name = "goods_name")
	public String goods_name;

	@Column(name = "goods_price")
	public String goods_price;

	@Column(name = "goods_number")
	public String goods_number;

	@Column(name = "valid")
	public String valid;

	@Column(name = "img")
	public PHOTO img;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			rec_id = jsonObject.optString("rec_id");
			goods_id = jsonObject.optString("goods_id");
			goods_name = jsonObject.optString("goods_name");
			goods_price = jsonObject.optString("goods_price");
			goods_number = jsonObject.optString("goods_number");
			valid = jsonObject.optString("valid");
			// A PHOTO is created even when img is absent or is not an object. optJSONObject then
			// gives null and PHOTO.fromJson skips it, so img holds a PHOTO with null fields rather
			// than null, and toJson later writes that as an empty object.
			PHOTO temp_img = new PHOTO();
			temp_img.fromJson(jsonObject.optJSONObject("img"));
			img = temp_img;
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("rec_id", rec_id);
		localItemObject.put("goods_id", goods_id);
		localItemObject.put("goods_name", goods_name);
		localItemObject.put("goods_price", goods_price);
		localItemObject.put("goods_number", goods_number);
		localItemObject.put("valid", valid);
		if (img != null) {
			localItemObject.put("img", img.toJson());
		}
		return localItemObject;
	}
}
