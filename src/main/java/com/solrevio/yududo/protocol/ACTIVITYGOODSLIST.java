/*
 * Represents one goods entry of an activity as a persistable Model row. Its string fields are
 * copied one-to-one from JSON, and the nested img object is handed to PHOTO. fromJson and toJson
 * use the same key names, so JSON written by toJson reads back into the same fields.
 */
package com.solrevio.yududo.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "ACTIVITYGOODSLIST")
public class ACTIVITYGOODSLIST extends Model {
	// 活动商品编号
	
	@Column(name = "goods_id")
	public String goods_id;
	
	// 活动商品名称
	@Column(name = "name")
	public String name;
	
	// 活动商品描述
	@Column(name = "goods_brief")
	public String goods_brief;
	
	// 活动商品原价
	@Column(name = "market_price")
	public String market_price;
	
	// 活动商品现价
	@Column(name = "shop_price")
	public String shop_price;
	
	// 分类
	@Column(name = "cat_id")
	public String cat_id;
	
	// 活动商品图片
	@Column(name = "img")
	public PHOTO img;
	
	//商品的促销标签
	@Column(name = "promotion")
	public String promotion;
	
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			goods_id = jsonObject.optString("goods_id");
			name = jsonObject.optString("name");
			goods_brief = jsonObject.optString("goods_brief");
			market_price = jsonObject.optString("market_price");
			shop_price = jsonObject.optString("shop_price");
			cat_id = jsonObject.optString("cat_id");
			// img is replaced by a fresh PHOTO on every call with a non-null argument, whether or
			// not the JSON has an img object, so img is non-null afterwards.
			PHOTO photo = new PHOTO();
			photo.fromJson(jsonObject.optJSONObject("img"));
			img = photo;
			promotion = jsonObject.optString("promotion");
		}
	}
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		
		localItemObject.put("goods_id", goods_id);
		localItemObject.put("name", name);
		localItemObject.put("goods_brief", goods_brief);
		localItemObject.put("market_price", market_price);
		localItemObject.put("shop_price", shop_price);
		localItemObject.put("cat_id", cat_id);
		localItemObject.put("promotion", promotion);
		
		
		// Guards the nested call: an object whose img was never filled, for example one built
		// without fromJson, would otherwise throw a NullPointerException here.
		if (img != null) {
			localItemObject.put("img", img.toJson());
		}
		
		return localItemObject;
	}
}
