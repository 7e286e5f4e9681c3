/*
 * Holds one entry of the group-buy list: activity, goods and category keys and names, prices, two
 * pairs of date and time strings, a finished flag, a validity flag and a thumbnail. fromJson reads
 * every key with optString and builds a PHOTO for img, and toJson writes the same keys back, so
 * the entry survives a round trip through JSON.
 */
package com.solrevio.yududo.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 团购列表
 *
 */
@Table(name = "GROUPBUYLIST")
public class GROUPBUYLIST extends Model {
    @Column(name = "act_id")
    public String act_id;
    @Column(name = "act_name")
    public String act_name;
    @Column(name = "goods_id")
    public String goods_id;
    @Column(name = "goods_name")
    public String goods_name;
    @Column(name = "cat_id")
    public String cat_id;
    @Column(name = "cat_name")
    public String cat_name;
    @Column(name = "market_price")
    public String market_price;
    @Column(name = "cur_price")
    public String cur_price;
    @Column(name = "start_date")
    public String start_date;
    @Column(name = "end_date")
    public String end_date;
    @Column(name = "group_buy_id")
    public String group_buy_id;
    @Column(name = "start_time")
    public String start_time;
    @Column(name = "end_time")
    public String end_time;
    @Column(name = "img")
    public PHOTO img;
    @Column(name = "is_finished")
    public String is_finished;
    @Column(name = "valid")
    public String valid;


    /**
     * The read order differs from the field order but not the key set; each field takes exactly
     * one key, and a missing key yields an empty string rather than null.
     */
    public void fromJson(JSONObject jsonData) throws JSONException {
        if (jsonData != null) {
            act_id = jsonData.optString("act_id");
            act_name = jsonData.optString("act_name");
            goods_id = jsonData.optString("goods_id");
            goods_name = jsonData.optString("goods_name");

            start_time = jsonData.optString("start_time");
            end_time = jsonData.optString("end_time");
            // The PHOTO is created even when img is absent from the input, so this method never
            // leaves the field null; the nested parse receives null in that case.
            PHOTO t_img = new PHOTO();
            t_img.fromJson(jsonData.optJSONObject("img"));
            img = t_img;//缩略图
            is_finished = jsonData.optString("is_finished");
            cat_id = jsonData.optString("cat_id");
            cat_name = jsonData.optString("cat_name");
            market_price = jsonData.optString("market_price");
            cur_price = jsonData.optString("cur_price");
            group_buy_id = jsonData.optString("group_buy_id");
            start_date = jsonData.optString("start_date");
            end_date = jsonData.optString("end_date");
            valid = jsonData.optString("valid");

        }
    }

    /**
     * Since fromJson leaves no string field null, a parsed entry writes all fifteen string keys;
     * fields still null on a fresh instance are omitted because put removes null-valued keys.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("act_id", act_id);
        localItemObject.put("act_name", act_name);
        localItemObject.put("goods_id", goods_id);
        localItemObject.put("goods_name", goods_name);
        localItemObject.put("start_time", start_time);
        localItemObject.put("end_time", end_time);
        if (img != null) {
            localItemObject.put("img", img.toJson());//缩略图
        }
        localItemObject.put("is_finished", is_finished);
        localItemObject.put("cat_id", cat_id);
        localItemObject.put("cat_name", cat_name);
        localItemObject.put("market_price", market_price);
        localItemObject.put("cur_price", cur_price);
        localItemObject.put("group_buy_id", group_buy_id);
        localItemObject.put("start_date", start_date);
        localItemObject.put("end_date", end_date);
        localItemObject.put("valid", valid);

        return localItemObject;
    }
}
