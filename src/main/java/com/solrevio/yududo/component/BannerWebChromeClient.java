package com.solrevio.yududo.component;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * Puts the title of the page the web view shows into the given text view.
 */
public class BannerWebChromeClient extends WebChromeClient {
	private TextView titleView;

	/**
	 * The activity is not kept. Only the title view is used.
	 */
	public BannerWebChromeClient(Activity activity, TextView titleView) {
		this.titleView = titleView;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		// Runs each time the page title arrives, so the text follows any link the view loads.
		titleView.setText(title);
	}
}
