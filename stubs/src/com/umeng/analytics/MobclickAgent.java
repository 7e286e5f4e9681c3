// Stand-in for the Umeng analytics agent, an outside analytics service that is not rebuilt here. The served
// package has no onResume(Context, String, String); these calls record nothing. The app reports only when a
// Umeng key is configured (EcmobileManager.getUmengKey), and none is.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static void onResume(Context context, String appKey, String channel) {
	}

	public static void onPause(Context context) {
	}

	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}
}
