package com.solrevio.yududo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class EcmobileManager {
	/** The Umeng analytics key from the manifest's meta-data "UMENG_APPKEY", or null when none is set. */
	public static String getUmengKey(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// Bundle.getString also gives null when the value is not a string.
			return info.metaData == null ? null : info.metaData.getString("UMENG_APPKEY");
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
