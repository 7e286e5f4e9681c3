/*
 * Runs the search, product list, product detail and group-buy detail screens against a Shop
 * started before each test and stopped after it. The search tests read the hot and history tag
 * grids through their adapters, covering the cached hot keywords and the order and cap of the kept
 * history. The product list tests open the list with a filter or category extra through open, then
 * load more, tap rows, and narrow by sub-category. ids reads the loaded goods through the
 * HeaderViewListAdapter's wrapped adapter, and shown returns a group-buy detail's five text
 * fields.
 */
package com.solrevio.yududo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solrevio.BeeFramework.adapter.BeeBaseAdapter;
import com.solrevio.yududo.Idle;
import com.solrevio.yududo.R;
import com.solrevio.yududo.protocol.SIMPLEGOODS;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shop.Shop;

/** Search, the product list, product detail and group-buy detail, against the stand-in shop. */
@RunWith(RobolectricTestRunner.class)
public class GoodsTest {
	private Shop shop;

	@Before
	public void startShop() throws Exception {
		shop = Shop.start(0);
	}

	@After
	public void stopShop() {
		shop.stop();
	}

	private static List<String> tags(B1_SearchActivity activity, int grid) {
		GridView view = (GridView) activity.findViewById(grid);
		List<String> tags = new ArrayList<String>();
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			// Asking the adapter for each view, rather than reading children, counts every tag
			// even when it is not laid out.
			tags.add(((TextView) view.getAdapter().getView(i, null, view)).getText().toString());
		}
		return tags;
	}

	@Test
	public void hotKeywordsComeFromTheShopThenFromTheCache() throws Exception {
		B1_SearchActivity first = Robolectric.buildActivity(B1_SearchActivity.class).setup().get();
		Idle.until(() -> tags(first, R.id.location_gridview_one).size() > 0);
		List<String> hot = Arrays.asList("苹果", "牛奶", "纸巾", "大米", "饼干", "咖啡");
		assertEquals(hot, tags(first, R.id.location_gridview_one));

		// The shop's hot_keywords change after the first fetch, yet the next screen must still
		// show the first list, so that list is served from a cache.
		shop.data.getJSONObject("goods").put("hot_keywords", new JSONArray().put("别的"));
		B1_SearchActivity next = Robolectric.buildActivity(B1_SearchActivity.class).setup().get();
		assertEquals(hot, tags(next, R.id.location_gridview_one));
	}

	@Test
	public void aSearchOpensTheProductListWithItsFilterAndKeepsTwelveNewestFirst() throws Exception {
		B1_SearchActivity activity = Robolectric.buildActivity(B1_SearchActivity.class).setup().get();
		EditText input = (EditText) activity.findViewById(R.id.search_input);
		// With an empty box, the filter tap only toasts a prompt and starts no screen.
		activity.findViewById(R.id.search_filter).performClick();
		assertEquals("请填写搜索内容！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		input.setText("苹果");
		activity.findViewById(R.id.search_filter).performClick();
		Intent list = shadowOf(activity).getNextStartedActivity();
		assertEquals(B1_ProductListActivity_wjx.class.getName(), list.getComponent().getClassName());
		// The keyword reaches the product list as a JSON filter string carrying keywords.
		assertEquals("苹果", new JSONObject(list.getStringExtra("filter")).getString("keywords"));
		// Twelve more searches follow (k1 to k12), then k5 again. The history keeps twelve
		// entries, so the first one drops out and k5 moves to the front rather than appearing
		// twice.
		for (int i = 1; i <= 12; i++) {
			input.setText("k" + i);
			activity.findViewById(R.id.search_search).performClick();
		}
		input.setText("k5");
		activity.findViewById(R.id.search_filter).performClick();

		B1_SearchActivity next = Robolectric.buildActivity(B1_SearchActivity.class).setup().get();
		assertEquals(Arrays.asList("k5", "k12", "k11", "k10", "k9", "k8", "k7", "k6", "k4", "k3", "k2", "k1"),
				tags(next, R.id.location_gridview_two));
	}

	private static B1_ProductListActivity_wjx open(Intent intent, List<String> first) {
		B1_ProductListActivity_wjx activity = Robolectric.buildActivity(B1_ProductListActivity_wjx.class, intent)
				.setup().get();
		// open waits until the list holds exactly the expected first page of ids, so callers start
		// from a loaded state.
		Idle.until(() -> ids(activity).equals(first));
		return activity;
	}

	private static HeaderViewListAdapter rows(B1_ProductListActivity_wjx activity) {
		return (HeaderViewListAdapter) ((ListView) activity.findViewById(R.id.goods_listview)).getAdapter();
	}

	/** The ids of the goods the list holds, in order. */
	private static List<String> ids(B1_ProductListActivity_wjx activity) {
		List<String> ids = new ArrayList<String>();
		// The ListView's adapter wraps the goods adapter, whose dataList holds SIMPLEGOODS
		// entries.
		for (Object good : ((BeeBaseAdapter) rows(activity).getWrappedAdapter()).dataList) {
			ids.add(((SIMPLEGOODS) good).id);
		}
		return ids;
	}

	private static void tap(B1_ProductListActivity_wjx activity, int list, int position) {
		ListView view = (ListView) activity.findViewById(list);
		// Passing the position as both position and id fires the list's item click listener for
		// that row.
		view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void keywordsListTheirGoodsLoadMoreAppendsAndATapOpensTheDetail() throws Exception {
		Intent intent = new Intent().putExtra("filter", "{\"keywords\":\"苹果\"}");
		B1_ProductListActivity_wjx activity = open(intent, Arrays.asList("101", "102", "103", "104", "105", "106"));
		assertEquals("苹果", text(activity, R.id.top_view_text));
		ListView list = (ListView) activity.findViewById(R.id.goods_listview);

		HeaderViewListAdapter rows = rows(activity);
		// The last row of the wrapped list is the load-more footer; tapping it grows the goods
		// from 6 to 8.
		rows.getView(rows.getCount() - 1, null, list).performClick();
		Idle.until(() -> ids(activity).size() == 8);
		assertEquals(Arrays.asList("101", "102", "103", "104", "105", "106", "107", "108"), ids(activity));
		// Goods sit two per row, so 8 goods make 4 rows, plus two added views, the last of them
		// the footer.
		assertEquals(4 + 2, rows.getCount());

		View row = rows.getView(2, null, list);
		// Wrapped position 2 is goods row 1 (ids 103 and 104), so its second slot opens good 104.
		row.findViewById(R.id.good_item_two).performClick();
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals("104", detail.getStringExtra("good_id"));
		B2_ProductDetailActivity shown = Robolectric.buildActivity(B2_ProductDetailActivity.class, detail).setup().get();
		Idle.until(() -> text(shown, R.id.good_name).length() > 0);
		assertEquals("烟台红富士苹果 4号", text(shown, R.id.good_name));
		assertEquals("￥39.00", text(shown, R.id.good_price));
		assertEquals("￥50.70", text(shown, R.id.good_market_price));
	}

	@Test
	public void aCategoryShowsTwoPanesOfItsDescendantsAndATapNarrowsTheGoods() throws Exception {
		// The first top category in the shop's data is passed as JSON, together with its name.
		Intent intent = new Intent().putExtra("category", shop.data.getJSONObject("goods").getJSONArray("categories")
				.getJSONObject(0).toString()).putExtra("category_name", "水果生鲜");
		// the whole category: its apples lie two levels down
		B1_ProductListActivity_wjx activity = open(intent, Arrays.asList("101", "102", "103", "104", "105", "106"));
		assertEquals("水果生鲜", text(activity, R.id.top_view_text));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.category_lay).getVisibility());
		ListView two = (ListView) activity.findViewById(R.id.category_list_two);
		ListView three = (ListView) activity.findViewById(R.id.category_list_three);
		// Pane two holds 7 entries and pane three holds 3, the third of which is expected to read
		// 青苹果.
		assertEquals(7, two.getAdapter().getCount());
		assertEquals(3, three.getAdapter().getCount());
		assertEquals("青苹果", ((TextView) three.getAdapter().getView(2, null, three)
				.findViewById(R.id.category_name)).getText().toString());
		// the chosen first row reused for a sub-category reads like the other rows
		TextView reused = (TextView) two.getAdapter().getView(1, two.getAdapter().getView(0, null, two), two)
				.findViewById(R.id.category_name);
		// Row 0 is the chosen row; when reused for row 1 it must switch back to the goods_text
		// colour.
		assertEquals(activity.getResources().getColor(R.color.goods_text), reused.getCurrentTextColor());

		// Entry 4 of pane two narrows the goods to 111 and 112 and leaves one entry in pane three.
		// Entry 1 brings six goods back, and entry 2 of pane three then narrows them to 106, 107
		// and 108.
		tap(activity, R.id.category_list_two, 4);
		Idle.until(() -> ids(activity).equals(Arrays.asList("111", "112")));
		assertEquals(1, three.getAdapter().getCount());
		tap(activity, R.id.category_list_two, 1);
		Idle.until(() -> ids(activity).size() == 6);
		tap(activity, R.id.category_list_three, 2);
		Idle.until(() -> ids(activity).equals(Arrays.asList("106", "107", "108")));
	}

	private static String[] shown(String group_buy_id) {
		B2_GroupBuyDetailActivity activity = Robolectric.buildActivity(B2_GroupBuyDetailActivity.class,
				new Intent().putExtra("good_id", group_buy_id)).setup().get();
		// The wait keys on good_valid being filled before all five fields are read.
		Idle.until(() -> text(activity, R.id.good_valid).length() > 0);
		return new String[] { text(activity, R.id.good_name), text(activity, R.id.good_price),
				text(activity, R.id.good_market_price), text(activity, R.id.good_left), text(activity, R.id.good_valid) };
	}

	@Test
	public void showsTheChosenGroupBuyEndedOrNot() {
		// Group buy 201 is still running and shows its end time with 50 left; 209 shows 0 left and
		// the ended text in place of a time.
		assertEquals(String.join("|", "烟台红富士苹果 1号", "￥10.24", "￥16.64", "剩余50件", "结束时间：2026-12-31"),
				String.join("|", shown("201")));
		assertEquals(String.join("|", "奶粉精选 1号", "￥7.92", "￥12.87", "剩余0件", "活动已结束"),
				String.join("|", shown("209")));
	}
}
