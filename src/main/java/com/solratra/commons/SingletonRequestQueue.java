/*
 * Holds one Volley RequestQueue for the whole process, created by the first getInstance call;
 * later calls ignore the context they pass. Every request added through addToRequestQueue shares
 * this one queue.
 */
package com.solratra.commons;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/** The app's one Volley request queue. */
public class SingletonRequestQueue {
	private static SingletonRequestQueue mInstance;
	private final RequestQueue mRequestQueue;

	private SingletonRequestQueue(Context context) {
		// Using the application context keeps the queue from holding on to whichever activity
		// first asked for it.
		mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
	}

	public static synchronized SingletonRequestQueue getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new SingletonRequestQueue(context);
		}
		return mInstance;
	}

	public <T> void addToRequestQueue(Request<T> request) {
		mRequestQueue.add(request);
	}
}
