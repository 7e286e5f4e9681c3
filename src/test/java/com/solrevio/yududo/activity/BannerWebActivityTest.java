/*
 * Drives the banner web screen under Robolectric, started through open with the page address in
 * the url extra. The first test feeds the ShadowWebView a title and a two-entry history. It then
 * checks that the back, forward and reload buttons act on the WebView, and that the top bar's back
 * steps back once before finishing the activity. The second test opens the top menu and checks
 * which screen each entry starts; the personal entry depends on a uid saved in the userInfo
 * preferences.
 */
package com.solrevio.yududo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.solrevio.yududo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class BannerWebActivityTest {
	private static final String URL = "http://127.0.0.1/banner.html";

	private BannerWebActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BannerWebActivity.class).putExtra("url", URL);
		return Robolectric.buildActivity(BannerWebActivity.class, intent).setup().get();
	}

	@Test
	public void loadsTheUrlShowsItsTitleAndBackForwardReloadActOnThePage() {
		BannerWebActivity activity = open();
		WebView webView = (WebView) activity.findViewById(R.id.pay_web);
		ShadowWebView page = shadowOf(webView);
		assertEquals(URL, page.getLastLoadedUrl());

		// Calling the registered chrome client by hand plays the page reporting its title, which
		// the screen must copy into the top bar text.
		page.getWebChromeClient().onReceivedTitle(webView, "夏日促销");
		assertEquals("夏日促销", ((TextView) activity.findViewById(R.id.top_view_text)).getText().toString());

		// the page's history: the banner, then a link followed inside it
		page.pushEntryToHistory(URL);
		// After both pushes the shadow sits on the second entry, so one back lands on the first
		// entry and forward returns to the second.
		page.pushEntryToHistory(URL + "?p=2");
		activity.findViewById(R.id.web_back).performClick();
		assertEquals(URL, webView.getOriginalUrl());
		activity.findViewById(R.id.goForward).performClick();
		assertEquals(URL + "?p=2", webView.getOriginalUrl());
		activity.findViewById(R.id.reload).performClick();
		// The shadow only counts reloads, so one tap gives exactly one invocation.
		assertEquals(1, page.getReloadInvocations());

		// the top bar's back walks the history first, then closes the page
		activity.findViewById(R.id.top_view_back).performClick();
		// Forward left the history on the second entry, so the first top-bar back only goes back
		// and the activity stays open; the second tap finds no history and finishes it.
		assertEquals(URL, webView.getOriginalUrl());
		assertFalse(activity.isFinishing());
		activity.findViewById(R.id.top_view_back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void topMenuOpensSearchSignInOrPersonalAndHomeClosesThePage() {
		BannerWebActivity activity = open();
		// Tapping top_view_dian first opens the menu whose entries the following clicks use.
		activity.findViewById(R.id.top_view_dian).performClick();
		activity.findViewById(R.id.top_sousuo_ture).performClick();
		assertEquals(B1_SearchActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.top_personal_ture).performClick();
		assertEquals(A0_SigninActivity_wjx.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// With no uid stored, the personal entry starts the sign-in screen and shows the no_login
		// toast.
		assertEquals(activity.getString(R.string.no_login), ShadowToast.getTextOfLatestToast());

		// commit writes synchronously, so the very next click already sees the uid and starts the
		// personal screen instead.
		activity.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putString("uid", "1").commit();
		activity.findViewById(R.id.top_personal_ture).performClick();
		assertEquals(PersonalActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.top_home_ture).performClick();
		// The home entry closes this page rather than starting another screen.
		assertTrue(activity.isFinishing());
	}
}
