/*
 * Holds one group-buy category, an id and a name, as a persisted model with matching JSON
 * conversion in both directions.
 */
package com.solrevio.yududo.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 团购商品类型
 *
 */
@Table(name = "GROUPBUYCATE")
public class GROUPBUYCATE extends Model {
    /**
     * Read from the JSON key cat_id and written back under it; the column is declared unique, so
     * there is one saved row per category id.
     */
    @Column(name = "GROUPBUYCATE_id", unique = true)
    public String id;
    @Column(name = "cat_name")
    public String cat_name;

    public void fromJson(JSONObject jsonData) throws JSONException {
        if (jsonData != null) {
            id = jsonData.optString("cat_id");
            cat_name = jsonData.optString("cat_name");
        }
    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("cat_id", id);
        localItemObject.put("cat_name", cat_name);
        return localItemObject;
    }
}
