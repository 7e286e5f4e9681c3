/*
 * Holds the paging counters total, count and more as integer columns and copies them to and from
 * JSON.
 */
package com.solrevio.yududo.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分页
 */
@Table(name = "PAGINATED")
public class PAGINATED extends Model {

	@Column(name = "total")
	public int total;

	@Column(name = "count")
	public int count;

	@Column(name = "more")
	public int more;

	/**
	 * optInt turns an absent or non-numeric key into 0, so a reply without paging data reads as
	 * total 0, count 0 and more 0. A null object keeps the current values.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			total = jsonObject.optInt("total");
			count = jsonObject.optInt("count");
			more = jsonObject.optInt("more");
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("total", total);
		localItemObject.put("count", count);
		localItemObject.put("more", more);
		return localItemObject;
	}
}
