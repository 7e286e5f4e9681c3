/*
 * Holds the result returned after an order is placed: the order number, the numeric order id and a
 * nested order info object, with fromJson and toJson mapping the same three keys.
 */
package com.solrevio.yududo.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下单后返回的结果
 *
 */
@Table(name = "FLOW_DONE_DATA")
public class FLOW_DONE_DATA extends Model {

    @Column(name = "order_sn")
    public String order_sn;
    /**
     * optInt yields 0 when order_id is missing or not numeric, and toJson always writes it, so an
     * absent id comes back out as 0.
     */
    @Column(name = "order_id")
    public int order_id;
    @Column(name = "order_info")
    public ORDER_INFO order_info;


    public void fromJson(JSONObject jsonData) throws JSONException {
        if (jsonData != null) {
            //order_info
            ORDER_INFO temp_order_info = new ORDER_INFO();
            temp_order_info.fromJson(jsonData.optJSONObject("order_info"));
            order_info = temp_order_info;
            order_sn = jsonData.optString("order_sn");
            order_id = jsonData.optInt("order_id");

        }
    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        if (order_info != null) {
            localItemObject.put("order_info", order_info.toJson());
        }
        localItemObject.put("order_sn", order_sn);
        localItemObject.put("order_id", order_id);


        return localItemObject;
    }

}
