/*
 * Parses a fresh-goods response made of a status object, a data object holding two named product
 * arrays, and pagination. Items from both arrays are merged into one list, vegetables first and
 * then fruit, and toJson rebuilds a response of the same outer shape. fromJson appends to data
 * rather than replacing it, so it is meant to be called once on a new instance.
 */
package com.solrevio.yududo.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 每日新鲜
 *
 */

@Table(name = "EverydayFreshResponse")
public class EverydayFreshResponse extends Model {
    public ArrayList<EVERYDAYFRESHGOODS> data = new ArrayList<>();

    @Column(name = "status")
    public STATUS status;

    @Column(name = "paginated")
    public PAGINATED paginated;

    public void fromJson(JSONObject jsonRoot) throws JSONException {
        if (jsonRoot != null) {
            STATUS tempstatus = new STATUS();
            tempstatus.fromJson(jsonRoot
                    .optJSONObject("status"));
            status = tempstatus;

            JSONObject jsonData = jsonRoot
                    .optJSONObject("data");

            // When data is absent the list stays empty, while status and paginated are still
            // parsed.
            if (jsonData != null) {
                JSONArray jsondataList = jsonData
                        .optJSONArray("精选蔬菜");
                if (jsondataList != null) {
                    for (int i = 0; i < jsondataList.length(); i++) {
                        // getJSONObject throws when an element is not an object, and the exception
                        // leaves data holding only the items added before it.
                        JSONObject jsondata = jsondataList.getJSONObject(i);
                        EVERYDAYFRESHGOODS tempEVERYDAYFRESHGOODS = new EVERYDAYFRESHGOODS();
                        tempEVERYDAYFRESHGOODS.fromJson(jsondata);
                        data.add(tempEVERYDAYFRESHGOODS);
                    }
                }
                // Reuses the variable for the second group, so its items land after the first
                // group's: for example 3 vegetables and 2 fruits give indices 0 to 2 and 3 to 4.
                jsondataList = jsonData
                        .optJSONArray("新鲜水果");
                if (jsondataList != null) {
                    for (int i = 0; i < jsondataList.length(); i++) {
                        JSONObject jsondata = jsondataList.getJSONObject(i);
                        EVERYDAYFRESHGOODS tempEVERYDAYFRESHGOODS = new EVERYDAYFRESHGOODS();
                        tempEVERYDAYFRESHGOODS.fromJson(jsondata);
                        data.add(tempEVERYDAYFRESHGOODS);
                    }
                }
            }

            PAGINATED temp_data_paginated = new PAGINATED();
            temp_data_paginated.fromJson(jsonRoot
                    .optJSONObject("paginated"));
            paginated = temp_data_paginated;
        }
    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();

        if (status != null) {
            localItemObject.put("status", status.toJson());
        }
        JSONObject temp_JSONdatalist = new JSONObject();
        {
            JSONArray myldataListArray = new JSONArray();
            for (int i = 0; i < data.size(); i++) {
                EVERYDAYFRESHGOODS temp = data.get(i);
                JSONObject temp_JSONOBJECT = temp.toJson();
                myldataListArray.put(temp_JSONOBJECT);
            }
            // the group of an item is not kept, so all go back under the first group's key
            temp_JSONdatalist.put("精选蔬菜", myldataListArray);
        }
        localItemObject.put("data", temp_JSONdatalist);


        if (paginated != null) {
            localItemObject.put("paginated", paginated.toJson());
        }

        return localItemObject;
    }

}
