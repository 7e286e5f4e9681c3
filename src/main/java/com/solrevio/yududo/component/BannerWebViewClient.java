package com.solrevio.yududo.component;

import android.app.Activity;
import android.webkit.WebViewClient;

/**
 * Keeps the links of a banner page inside its web view: with a WebViewClient set, the view loads
 * a tapped link itself instead of handing it to a browser.
 */
public class BannerWebViewClient extends WebViewClient {

	/**
	 * The activity argument is not kept, and the client overrides nothing.
	 */
	public BannerWebViewClient(Activity activity) {
	}
}
