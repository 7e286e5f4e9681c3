/*
 * Builds a Dialog with no title bar from the layout my_dialog and fills in its title and message.
 * It exposes the two button views so the caller can attach click listeners before show; dismiss
 * closes the dialog.
 */
package com.solrevio.BeeFramework.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.solrevio.yududo.R;

/** A confirm dialog: title, message and the positive and negative buttons, whose listeners the caller sets. */
public class MyDialog {
	private final Dialog mDialog;
	public TextView positive;
	public TextView negative;

	public MyDialog(Context context, String title, String message) {
		mDialog = new Dialog(context);
		// Window features must be requested before setContentView, or Android throws.
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.my_dialog);
		((TextView) mDialog.findViewById(R.id.dialog_title)).setText(title);
		((TextView) mDialog.findViewById(R.id.dialog_message)).setText(message);
		// The dialog sets no listener on either button, so a tap closes nothing unless the
		// caller's listener calls dismiss.
		positive = (TextView) mDialog.findViewById(R.id.positive);
		negative = (TextView) mDialog.findViewById(R.id.negative);
	}

	public void show() {
		mDialog.show();
	}

	public void dismiss() {
		mDialog.dismiss();
	}
}
