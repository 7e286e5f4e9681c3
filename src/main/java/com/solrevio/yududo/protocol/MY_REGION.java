/*
 * Holds a personal region record that wraps one nested REGIONS object under the key region2,
 * reading and writing only that key.
 */
package com.solrevio.yududo.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据库 个人区域
 *
 */
@Table(name = "MY_REGION")
public class MY_REGION extends Model {

    public ArrayList<REGIONS> regions = new ArrayList<>();
    @Column(name = "region2")
    public REGIONS region2;

    public void fromJson(JSONObject jsonData) throws JSONException {
        if (jsonData != null) {
            // A new REGIONS is assigned even when region2 is absent, so toJson after fromJson
            // always takes its region2 branch.
            REGIONS temp_region2 = new REGIONS();
            temp_region2.fromJson(jsonData.optJSONObject("region2"));
            region2 = temp_region2;
        }
    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        if (region2 != null) {
            localItemObject.put("region2", region2.toJson());
        }

        return localItemObject;
    }
}
