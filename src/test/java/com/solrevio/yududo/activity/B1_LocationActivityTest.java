/*
 * Checks, under Robolectric, that the location screen fills its first grid with regions fetched
 * from a Shop that is started before each test and stopped after it, and that it marks the saved
 * region. Setup clears the cached region list and sets the saved region id, so the first activity
 * has to fetch. A second activity built in the same test then relies on what the first one stored.
 * assertMarked holds the shared expectations: grid size and column count, the saved name, which
 * cell carries the red tag, and how a recycled cell is redrawn.
 */
package com.solrevio.yududo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.solrevio.yududo.Idle;
import com.solrevio.yududo.R;
import com.solrevio.yududo.model.StaticData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shop.Shop;

@RunWith(RobolectricTestRunner.class)
public class B1_LocationActivityTest {
	private Shop shop;

	@Before
	public void startShop() throws Exception {
		shop = Shop.start(0);
		// Clearing the static cached list makes the first activity go to the shop rather than
		// reuse regions held in StaticData.
		StaticData.setRegionsList0(null);
		// The saved region id; assertMarked expects it to resolve to the cell at position 9 and to
		// the name shown in my_place.
		StaticData.setRegion2Id("11");
	}

	@After
	public void stopShop() {
		shop.stop();
	}

	@Test
	public void firstOpenListsTheTopRegionsFromTheShopAndMarksTheSavedOne() {
		B1_LocationActivity activity = Robolectric.buildActivity(B1_LocationActivity.class).setup().get();
		GridView grid = (GridView) activity.findViewById(R.id.location_gridview_one);
		// The regions arrive from the shop asynchronously, so the test waits until the adapter
		// reports rows before asserting.
		Idle.until(() -> grid.getAdapter().getCount() > 0);
		assertMarked(activity, grid);

		// a later open shows the regions already fetched at once
		B1_LocationActivity again = Robolectric.buildActivity(B1_LocationActivity.class).setup().get();
		// No wait here: the second activity must show all 16 regions at once from what StaticData
		// now holds.
		assertMarked(again, (GridView) again.findViewById(R.id.location_gridview_one));
	}

	private static void assertMarked(B1_LocationActivity activity, GridView grid) {
		ListAdapter adapter = grid.getAdapter();
		assertEquals(16, adapter.getCount());
		assertEquals(4, grid.getNumColumns());
		assertEquals("江苏", ((TextView) activity.findViewById(R.id.my_place)).getText().toString());
		// Position 9 is where the saved region falls among the 16 cells; the loop below expects
		// the red tag there and the grey tag on the other 15.
		assertEquals("江苏", ((TextView) adapter.getView(9, null, grid)).getText().toString());
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView cell = (TextView) adapter.getView(i, null, grid);
			assertEquals(i == 9 ? R.drawable.place_tag_red : R.drawable.place_tag_gary,
					shadowOf(cell.getBackground()).getCreatedFromResId());
		}
		// the marked tag reused for the one before it
		TextView reused = (TextView) adapter.getView(8, adapter.getView(9, null, grid), grid);
		assertEquals(((TextView) adapter.getView(8, null, grid)).getText(), reused.getText());
		assertEquals(R.drawable.place_tag_gary, shadowOf(reused.getBackground()).getCreatedFromResId());
	}
}
