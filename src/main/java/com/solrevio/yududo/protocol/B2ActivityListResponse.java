/*
 * Parses and rebuilds a reply shaped like the activity list reply but carrying goods: status, a
 * data object with cate_list and goods_list arrays, and paginated. Each array element becomes an
 * ACTIVITYCATE or ACTIVITYGOODSLIST through its own fromJson. toJson calls each child's toJson to
 * rebuild the same layout. Of the fields declared here, only status and paginated carry @Column.
 */
package com.solrevio.yududo.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "B2ActivityListResponse")
public class B2ActivityListResponse extends Model{

	@Column(name = "status")
	public STATUS status;
	
	@Column(name = "paginated")
	public PAGINATED paginated;
	
	public ArrayList<ACTIVITYCATE> cate_list = new ArrayList<ACTIVITYCATE>();
	
	/**
	 * Filled by appending during fromJson and never cleared, so a second fromJson on the same
	 * instance adds to the earlier entries.
	 */
	public ArrayList<ACTIVITYGOODSLIST> goods_list = new ArrayList<ACTIVITYGOODSLIST>();
	
	
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			
			STATUS status = new STATUS();
			status.fromJson(jsonObject.optJSONObject("status"));
			this.status = status;
			
			JSONObject jsonObjectData = jsonObject.optJSONObject("data");
			// Without a data object both lists are left untouched, but status and paginated are
			// still replaced.
			if(jsonObjectData != null){
				// 1.解析活动分类CATELIST Begin ---------------------------
				JSONArray cate_listArray = jsonObjectData.optJSONArray("cate_list");
				for (int i = 0; cate_listArray != null && i < cate_listArray.length(); ++i) {
					JSONObject mArrayObject = cate_listArray.getJSONObject(i);
					ACTIVITYCATE subItem = new ACTIVITYCATE();
					subItem.fromJson(mArrayObject);
					cate_list.add(subItem);
				}
				// 解析活动分类CATELIST END ---------------------------
				
				// 2.解析活动LIST Begin ---------------------------
				JSONArray activity_listArray = jsonObjectData.optJSONArray("goods_list");
				// Iterates the array read from goods_list; an absent array gives zero iterations,
				// and a non-object element makes getJSONObject throw JSONException.
				for (int i = 0; activity_listArray != null && i < activity_listArray.length(); ++i) {
					JSONObject mArrayObject = activity_listArray.getJSONObject(i);
					ACTIVITYGOODSLIST subItem = new ACTIVITYGOODSLIST();
					subItem.fromJson(mArrayObject);
					goods_list.add(subItem);
				}
				// 解析活动LIST END ---------------------------
			}
			
			// 3.解析分页PAGINATED Begin ---------------------------
			PAGINATED paginated = new PAGINATED();
			paginated.fromJson(jsonObject.optJSONObject("paginated"));
			this.paginated = paginated;
			// 解析分页PAGINATED END ---------------------------
		}
	}
	
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray itemJSONArray = new JSONArray();
		
		if (status != null) {
			localItemObject.put("status", status.toJson());
		}
		
		for (int i = 0; i < cate_list.size(); i++) {
			ACTIVITYCATE itemData = cate_list.get(i);
			JSONObject itemJSONObject = itemData.toJson();
			itemJSONArray.put(itemJSONObject);
		}
		JSONObject localItemlist = new JSONObject();
		localItemlist.put("cate_list", itemJSONArray);
		// A fresh JSONArray is needed for goods_list, since the previous one is already attached
		// under cate_list and adding to it would mix both lists.
		itemJSONArray = new JSONArray();
		for (int i = 0; i < goods_list.size(); i++) {
			ACTIVITYGOODSLIST itemData = goods_list.get(i);
			JSONObject itemJSONObject = itemData.toJson();
			itemJSONArray.put(itemJSONObject);
		}
		localItemlist.put("goods_list", itemJSONArray);
		// data is always emitted, possibly with two empty arrays, while status and paginated
		// appear only when non-null.
		localItemObject.put("data", localItemlist);
		if (paginated != null) {
			localItemObject.put("paginated", paginated.toJson());
		}
		return localItemObject;
	}
	
}
