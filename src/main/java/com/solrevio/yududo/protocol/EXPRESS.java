/*
 * Holds one delivery record, a time and a text, as a persisted model with a two-key JSON mapping
 * in each direction. Missing keys parse to empty strings through optString, and fromJson with null
 * leaves both fields unchanged.
 */
package com.solrevio.yududo.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 送货信息
 *
 */
@Table(name = "EXPRESS")
public class EXPRESS extends Model {
    @Column(name = "time")
    public String time;
    @Column(name = "context")
    public String context;

    public void fromJson(JSONObject jsonData) throws JSONException {
        if (jsonData != null) {
            time = jsonData.optString("time");
            context = jsonData.optString("context");
        }
    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("time", time);
        localItemObject.put("context", context);
        return localItemObject;
    }
}
