/*
 * Callback through which a model hands a parsed server reply, together with its request URL, to
 * each registered listener.
 */
package com.solrevio.BeeFramework.model;

import com.external.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

public interface BusinessResponse {
	void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException;
}
