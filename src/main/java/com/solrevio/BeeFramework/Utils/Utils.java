/*
 * Static helpers. parseResponse turns response text into a JSON object or array when it starts
 * with a brace or bracket. The two scaleBitmap variants shrink a bitmap proportionally to fit
 * limits and otherwise return a copy. getAppVersionName reads the app's versionName and falls back
 * to an empty string.
 */
package com.solrevio.BeeFramework.Utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import org.json.JSONException;
import org.json.JSONTokener;

public class Utils {
	public static Object parseResponse(String response)
			throws JSONException {
		Object ret = null;
		// Trimming first means leading whitespace cannot hide the opening brace or bracket.
		response = response.trim();
		if (response.startsWith("{") || response.startsWith("[")) {
			ret = new JSONTokener(response).nextValue();
		}
		// Text that does not start with a brace or bracket comes back as the trimmed string
		// itself.
		if (ret == null) {
			ret = response;
		}
		return ret;
	}

	public static Bitmap scaleBitmap(Bitmap src, int maxLength) {
		Bitmap converted;
		int height = src.getHeight();
		int width = src.getWidth();
		if (height > maxLength || width > maxLength) {
			float scaleWidth = 0;
			float scaleHeight = 0;
			// The ratio comes from the longer side, so both sides fit: 400 wide by 800 high with
			// maxLength 200 gives scale 0.25 and a 100 by 200 result.
			if (height > width) {
				scaleHeight = maxLength / (float) height;
				scaleWidth = scaleHeight;
			} else {
				scaleWidth = maxLength / (float) width;
				scaleHeight = scaleWidth;
			}
			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleHeight);
			converted = Bitmap.createBitmap(src, 0, 0, width, height, matrix,
					true);
		} else {
			converted = Bitmap.createBitmap(src);
		}
		return converted;
	}

	public static Bitmap scaleBitmap(Bitmap bitmap, int lengthPixel,
			int widthPixel) {
		if (bitmap == null) {
			return null;
		}
		Bitmap converted = null;
		int srcHeight = bitmap.getHeight();
		int srcWidth = bitmap.getWidth();
		if (srcHeight > lengthPixel || srcWidth > widthPixel) {
			float scale_y = (float) lengthPixel / (float) srcHeight;
			float scale_x = (float) widthPixel / (float) srcWidth;
			// The smaller ratio is used so neither side exceeds its limit: 500 wide by 1000 high
			// with both limits 200 gives scale_y 0.2 and scale_x 0.4, so the result is 100 by 200.
			float scale = scale_y < scale_x ? scale_y : scale_x;
			Matrix matrix = new Matrix();
			matrix.postScale(scale, scale);
			converted = Bitmap.createBitmap(bitmap, 0, 0, srcWidth, srcHeight,
					matrix, true);
		} else {
			converted = Bitmap.createBitmap(bitmap);
		}
		return converted;
	}

	public static String getAppVersionName(Context context) {
		String versionName = "";
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
			if (versionName == null || versionName.length() <= 0) {
				return "";
			}
		} catch (Exception e) {

		}
		// Any exception, such as the package not being found, leaves the empty default.
		return versionName;
	}
}
