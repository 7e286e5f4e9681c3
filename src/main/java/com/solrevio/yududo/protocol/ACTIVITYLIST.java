/*
 * Holds one activity's id, name, category, start and end times and banner image as a persistable
 * Model row. Every value is kept as a string exactly as the JSON gives it.
 */
package com.solrevio.yududo.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "ACTIVITYLIST")
public class ACTIVITYLIST extends Model {
	// 活动编号
	@Column(name = "act_id")
	public String act_id;
	
	// 活动名称
	@Column(name = "act_name")
	public String act_name;
	
	// 活动结束日期
	@Column(name = "end_time")
	public String end_time;
	
	// 活动开始日期
	@Column(name = "start_time")
	public String start_time;
	
	// 活动分类编号
	@Column(name = "cat_id")
	public String cat_id;
	
	// 活动分类名称
	@Column(name = "cat_name")
	public String cat_name;
	
	// 活动横幅图片
	@Column(name = "img")
	public String img;
	
	
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			act_id = jsonObject.optString("act_id");
			act_name = jsonObject.optString("act_name");
			cat_id = jsonObject.optString("cat_id");
			cat_name = jsonObject.optString("cat_name");
			// The times are not parsed or checked; an absent key leaves an empty string here.
			start_time = jsonObject.optString("start_time");
			end_time = jsonObject.optString("end_time");
			// The banner arrives under act_banner but is kept in the img field; toJson writes it
			// back under act_banner, so a round trip keeps the key unchanged.
			img = jsonObject.optString("act_banner");
		}
	}
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		
		localItemObject.put("act_id", act_id);
		localItemObject.put("act_name", act_name);
		localItemObject.put("cat_id", cat_id);
		localItemObject.put("cat_name", cat_name);
		localItemObject.put("start_time", start_time);
		localItemObject.put("end_time", end_time);
		localItemObject.put("act_banner", img);
	
		return localItemObject;
	}
}
