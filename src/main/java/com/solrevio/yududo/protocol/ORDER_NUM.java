/*
 * Holds order counts by state (shipped, awaiting shipment, awaiting payment and finished) as
 * strings in a persisted model, with a four-key JSON mapping each way.
 */
package com.solrevio.yududo.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单个数
 *
 */
@Table(name = "ORDER_NUM")
public class ORDER_NUM extends Model {

    @Column(name = "shipped")
    public String shipped;

    @Column(name = "await_ship")
    public String await_ship;

    @Column(name = "await_pay")
    public String await_pay;

    @Column(name = "finished")
    public String finished;

    /**
     * Counts are kept as strings: a numeric 3 in the JSON is stored as "3", a missing key becomes
     * "" rather than "0", and a null argument leaves all four fields as they were.
     */
    public void fromJson(JSONObject jsonData) throws JSONException {
        if (jsonData != null) {
            shipped = jsonData.optString("shipped");
            await_ship = jsonData.optString("await_ship");
            await_pay = jsonData.optString("await_pay");
            finished = jsonData.optString("finished");


        }
    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("shipped", shipped);
        localItemObject.put("await_ship", await_ship);
        localItemObject.put("await_pay", await_pay);
        localItemObject.put("finished", finished);
        return localItemObject;
    }
}
