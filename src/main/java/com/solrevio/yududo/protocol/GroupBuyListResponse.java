/*
 * Parses the group-buy home response: status, a data object with a category list and a goods list,
 * and pagination. fromJson fills the two lists from cate_list and goods_list in array order, and
 * toJson rebuilds the same nesting, writing both arrays even when empty. The lists are appended
 * to, so each instance should be parsed once.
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
 * 团购首页
 *
 */

@Table(name = "GroupBuyListResponse")
public class GroupBuyListResponse extends Model {
    public ArrayList<GROUPBUYCATE> cate_list = new ArrayList<>();
    public ArrayList<GROUPBUYLIST> goods_list = new ArrayList<>();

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
            if (jsonData != null) {
                JSONArray jsonitemlist = jsonData
                        .optJSONArray("cate_list");
                // The null check sits in the loop condition, so a missing or non-array cate_list
                // skips the loop instead of throwing.
                for (int i = 0; jsonitemlist != null && i < jsonitemlist.length(); i++) {
                    // A non-object element makes getJSONObject throw, stopping the parse with the
                    // earlier items already added.
                    JSONObject jsonitemData = jsonitemlist.getJSONObject(i);
                    GROUPBUYCATE item = new GROUPBUYCATE();
                    item.fromJson(jsonitemData);
                    cate_list.add(item);
                }
                jsonitemlist = jsonData
                        .optJSONArray("goods_list");
                for (int i = 0; jsonitemlist != null && i < jsonitemlist.length(); i++) {
                    JSONObject jsonitemData = jsonitemlist.getJSONObject(i);
                    GROUPBUYLIST item = new GROUPBUYLIST();
                    item.fromJson(jsonitemData);
                    goods_list.add(item);
                }
            }

            // Pagination and status are parsed whether or not data is present; only the two lists
            // depend on it.
            PAGINATED temp_paginated = new PAGINATED();
            temp_paginated.fromJson(jsonRoot
                    .optJSONObject("paginated"));
            paginated = temp_paginated;
        }
    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        if (status != null) {
            localItemObject.put("status", status.toJson());
        }

        // The data object is written unconditionally, so a response with no items still serializes
        // data as {"cate_list":[],"goods_list":[]}.
        JSONObject localItemlist_data = new JSONObject();
        {
            JSONArray itemlistArray;
            itemlistArray = new JSONArray();
            for (int i = 0; i < cate_list.size(); i++) {
                GROUPBUYCATE temp = cate_list.get(i);
                JSONObject temp_JSONOBJECT = temp.toJson();
                itemlistArray.put(temp_JSONOBJECT);
            }
            localItemlist_data.put("cate_list", itemlistArray);
        }
        {
            JSONArray itemlistArray;
            itemlistArray = new JSONArray();
            for (int i = 0; i < goods_list.size(); i++) {
                GROUPBUYLIST temp = goods_list.get(i);
                JSONObject temp_JSONOBJECT = temp.toJson();
                itemlistArray.put(temp_JSONOBJECT);
            }
            localItemlist_data.put("goods_list", itemlistArray);
        }
        localItemObject.put("data", localItemlist_data);


        if (paginated != null) {
            localItemObject.put("paginated", paginated.toJson());
        }


        return localItemObject;
    }

}
