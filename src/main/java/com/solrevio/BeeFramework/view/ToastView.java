/*
 * Wraps one short Android Toast made in the constructor, so callers can change its gravity before
 * showing it.
 */
package com.solrevio.BeeFramework.view;

import android.content.Context;
import android.widget.Toast;

/** A short toast with the given text. */
public class ToastView {
	private final Toast mToast;

	public ToastView(Context context, String text) {
		mToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
	}

	public void setGravity(int gravity, int xOffset, int yOffset) {
		mToast.setGravity(gravity, xOffset, yOffset);
	}

	public void show() {
		mToast.show();
	}
}
