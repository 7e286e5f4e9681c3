/*
 * Holds one fresh-produce item as a persisted model and converts it to and from the server's JSON.
 * fromJson reads the item key, name, two prices and a nested image, and toJson writes the same
 * keys back, so a parsed item round-trips to an equivalent object.
 */
package com.solrevio.yududo.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 每日新鲜商品
 *
 */
@Table(name = "EVERYDAYFRESHGOODS")
public class EVERYDAYFRESHGOODS extends Model {
    /**
     * Filled from the JSON key goods_id and written back under it; the column is declared unique,
     * so no two saved rows can share it.
     */
    @Column(name = "EVERYDAYFRESHGOODS_id", unique = true)
    public String id;
    @Column(name = "goods_name")
    public String goods_name;
    @Column(name = "market_price")
    public String market_price;
    @Column(name = "price")
    public String price;
    @Column(name = "img")
    public PHOTO img;

    public void fromJson(JSONObject jsonData) throws JSONException {
        if (jsonData != null) {
            id = jsonData.optString("goods_id");
            goods_name = jsonData.optString("goods_name");
            market_price = jsonData
                    .optString("market_price");
            price = jsonData.optString("price");
            // A new PHOTO is assigned even when "img" is missing, so img is non-null after
            // fromJson; the nested parse then receives null.
            PHOTO img_ = new PHOTO();
            img_.fromJson(jsonData
                    .optJSONObject("img"));
            img = img_;
        }
    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();

        localItemObject.put("goods_id", id);
        localItemObject.put("goods_name", goods_name);
        localItemObject.put("market_price", market_price);
        localItemObject.put("price", price);
        if (img != null) {
            localItemObject.put("img", img.toJson());
        }
        return localItemObject;
    }

}
