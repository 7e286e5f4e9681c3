/*
 * Holds the detail of one group-buy offer: activity and goods keys, texts, dates, prices, state
 * fields and an image, all kept as strings except the nested PHOTO. fromJson copies every key with
 * optString, so missing keys become empty strings, and toJson writes the same keys, so a parsed
 * object round-trips.
 */
package com.solrevio.yududo.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 团购商品
 *
 */
@Table(name = "GROUPBUYGOODS")
public class GROUPBUYGOODS extends Model {
    /**
     * Filled from act_id, the activity key, while goods_id holds the product key; the column is
     * unique per activity.
     */
    @Column(name = "GROUPBUYGOODS_id", unique = true)
    public String id;
    @Column(name = "goods_id")
    public String goods_id;
    @Column(name = "goods_name")
    public String goods_name;
    @Column(name = "goods_brief")
    public String goods_brief;
    @Column(name = "start_date")
    public String start_date;
    @Column(name = "end_date")
    public String end_date;
    @Column(name = "cur_price")
    public String cur_price;
    @Column(name = "market_price")
    public String market_price;
    @Column(name = "status")
    public String status;
    @Column(name = "sales_count")
    public String sales_count;
    @Column(name = "img")
    public PHOTO img;
    @Column(name = "valid")
    public String valid;
    /**
     * The default "0" lasts only until fromJson runs with a non-null object, because optString
     * returns an empty string for a missing key: an input without left_num leaves it equal to "".
     */
    @Column(name = "left_num")
    public String left_num = "0";

    public void fromJson(JSONObject jsonData) throws JSONException {
        if (jsonData != null) {
            id = jsonData.optString("act_id");
            goods_id = jsonData.optString("goods_id");
            goods_name = jsonData.optString("goods_name");
            goods_brief = jsonData.optString("goods_brief");
            start_date = jsonData.optString("start_date");
            end_date = jsonData.optString("end_date");
            cur_price = jsonData.optString("cur_price");
            market_price = jsonData
                    .optString("market_price");
            status = jsonData.optString("status");
            sales_count = jsonData.optString("sales_count");

            left_num = jsonData.optString("left_num");
            valid = jsonData.optString("valid");

            // The image object is always created here, so img is non-null after fromJson and
            // toJson then takes its img branch.
            PHOTO img_ = new PHOTO();
            img_.fromJson(jsonData
                    .optJSONObject("img"));
            img = img_;
        }
    }


    /**
     * String fields that are still null are dropped, since JSONObject.put with a null value
     * removes the key; after fromJson none of them is null.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();

        localItemObject.put("act_id", id);
        localItemObject.put("goods_id", goods_id);
        localItemObject.put("goods_name", goods_name);
        localItemObject.put("goods_brief", goods_brief);
        localItemObject.put("start_date", start_date);
        localItemObject.put("end_date", end_date);
        localItemObject.put("cur_price", cur_price);
        localItemObject.put("market_price", market_price);
        localItemObject.put("status", status);
        localItemObject.put("sales_count", sales_count);
        localItemObject.put("left_num", left_num);
        localItemObject.put("valid", valid);
        if (img != null) {
            localItemObject.put("img", img.toJson());
        }
        return localItemObject;
    }

}
