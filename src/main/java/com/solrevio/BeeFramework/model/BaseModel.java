package com.solrevio.BeeFramework.model;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.external.androidquery.callback.AjaxStatus;
import com.solratra.commons.NormalPostRequest;
import com.solratra.commons.SingletonRequestQueue;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts requests to the shop and hands each parsed reply, with its full request URL, to every listener.
 * A model parses the reply in its own OnMessageResponse before calling this one.
 */
public class BaseModel implements BusinessResponse {
	protected Context mContext;
	/**
	 * Each listener is held at most once; see addResponseListener.
	 */
	protected ArrayList<BusinessResponse> businessResponseArrayList = new ArrayList<BusinessResponse>();

	public BaseModel(Context context) {
		mContext = context;
	}

	public void addResponseListener(BusinessResponse listener) {
		if (!businessResponseArrayList.contains(listener)) {
			businessResponseArrayList.add(listener);
		}
	}

	/** Posts the form fields to serviceUrl() + path; the reply reaches OnMessageResponse on the main thread. */
	protected void post(String path, Map<String, String> params) {
		// The URL is kept final so both callbacks log and pass the same full address.
		final String url = BeeQuery.serviceUrl() + path;
		NormalPostRequest request = new NormalPostRequest(url, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				try {
					// Every reply gets a new, empty AjaxStatus; the listeners judge success from
					// the JSON.
					OnMessageResponse(url, response, new AjaxStatus());
				} catch (JSONException e) {
					// A JSONException thrown by any listener is logged with the URL and stops the
					// remaining listeners.
					Log.e("BaseModel", url, e);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("BaseModel", url, error);
			}
		}, params);
		SingletonRequestQueue.getInstance(mContext).addToRequestQueue(request);
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		// The list is copied so a listener may add or remove listeners while the reply is handed
		// on.
		for (BusinessResponse listener : new ArrayList<BusinessResponse>(businessResponseArrayList)) {
			listener.OnMessageResponse(url, jo, status);
		}
	}
}
