/*
 * Checks the first-run guide that StartActivity shows and the skip on later runs, both keyed on
 * the userInfo preference isFirstRun. The first test starts from the empty preferences Robolectric
 * gives each test, and the second writes false before the activity is built.
 */
package com.solrevio.yududo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.solrevio.yududo.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	@Test
	public void firstRunShowsTheGuideWhoseLastPageGoesToTheMainScreenAndRecordsTheRun() {
		StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
		// ViewPager builds its page views while measuring, and without exact sizes the child list
		// read by visibleGo would be empty.
		pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		assertEquals(3, pager.getAdapter().getCount());
		assertTrue(visibleGo(pager).isEmpty());

		// false jumps to the last page without animation. Of the pages the pager has built,
		// exactly one must then show go.
		pager.setCurrentItem(2, false);
		List<View> go = visibleGo(pager);
		assertEquals(1, go.size());
		go.get(0).performClick();

		assertEquals(EcmobileMainActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
		// With a default of true, a missing key fails, so the click must have written false.
		assertFalse(activity.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getBoolean("isFirstRun", true));
	}

	@Test
	public void aLaterRunGoesStraightToTheMainScreen() {
		RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit()
				.putBoolean("isFirstRun", false).commit();
		StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();

		assertEquals(EcmobileMainActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	/**
	 * Only the page views the pager has built are searched, not every page of its adapter.
	 */
	private static List<View> visibleGo(ViewPager pager) {
		List<View> go = new ArrayList<View>();
		for (int i = 0; i < pager.getChildCount(); i++) {
			View text = pager.getChildAt(i).findViewById(R.id.go);
			if (text.getVisibility() == View.VISIBLE) {
				go.add(text);
			}
		}
		return go;
	}
}
