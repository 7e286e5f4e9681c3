/*
 * Parses the response for a single group-buy offer into a status and one GROUPBUYGOODS, and writes
 * both back under the same keys.
 */
package com.solrevio.yududo.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 团购商品详情
 *
 */

@Table(name = "GroupBuygoodsResponse")
public class GroupBuygoodsResponse extends Model {
    @Column(name = "status")
    public STATUS status;

    @Column(name = "data")
    public GROUPBUYGOODS data;


    public void fromJson(JSONObject jsonRoot) throws JSONException {
        if (jsonRoot != null) {
            STATUS tempstatus = new STATUS();
            tempstatus.fromJson(jsonRoot
                    .optJSONObject("status"));
            status = tempstatus;


            // The detail object is always created, so data is non-null after fromJson even when
            // the response has no data key; the nested parse then gets null and keeps its
            // defaults, so left_num stays "0".
            GROUPBUYGOODS temp_data = new GROUPBUYGOODS();
            temp_data.fromJson(jsonRoot.optJSONObject("data"));
            data = temp_data;
        }
    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        if (status != null) {
            localItemObject.put("status", status.toJson());
        }

        if (data != null) {
            localItemObject.put("data", data.toJson());
        }


        return localItemObject;
    }
}
