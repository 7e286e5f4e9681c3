/*
 * Tests the main screen's tabs against a Shop started before each test. The tall screen qualifier
 * lets every list row be laid out, which the getChildAt reads depend on. Each tab is checked for
 * what it shows and for the screen or toast a tap produces, with expectations taken from the
 * shop's own data where possible: the home tab's buttons, group-buy strip and recommend tags, the
 * cheap tab's rows and shortcuts, the category tab's grid of three per row, and the more tab's
 * service grid. One further test signs in and checks that the cart count fetched by a new main
 * screen reaches a list screen's badge through ShoppingCartModel. settle advances the main looper
 * so that delayed cell binding has run before children are read.
 */
package com.solrevio.yududo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrevio.yududo.Idle;
import com.solrevio.yududo.R;
import com.solrevio.yududo.adapter.D0_CategoryAdapter_new;
import com.solrevio.yududo.component.Cheap_Item_commodity;
import com.solrevio.yududo.component.HotSellingCell;
import com.solrevio.yududo.component.TodayCell;
import com.solrevio.yududo.model.LoginModel;
import com.solrevio.yududo.model.ShoppingCartModel;
import com.solrevio.yududo.protocol.CATEGORY;

import java.time.Duration;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import shop.Shop;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h3000dp")
public class EcmobileMainActivityTest {
	/**
	 * This prefix is joined with a simple class name to match the component of a started intent.
	 */
	private static final String SCREENS = "com.solrevio.yududo.activity.";
	/**
	 * The toast expected wherever a tap leads nowhere: b0_more and each service in the more tab.
	 */
	private static final String SOON = "即将上线！敬请期待！";
	private Shop shop;
	private EcmobileMainActivity activity;
	private ListView list;

	@Before
	public void open() throws Exception {
		shop = Shop.start(0);
		activity = Robolectric.buildActivity(EcmobileMainActivity.class).setup().get();
		list = (ListView) activity.findViewById(R.id.main_list);
	}

	@After
	public void stopShop() {
		shop.stop();
	}

	@Test
	public void homeTabButtonsTodaysGroupBuysAndRecommendTags() throws Exception {
		settle();
		click(R.id.b0_groupbuy);
		assertEquals(SCREENS + "B1_GroupBuyListActivity", next().getComponent().getClassName());
		click(R.id.b0_activity);
		assertEquals(SCREENS + "B1_ActivityListActivity", next().getComponent().getClassName());
		click(R.id.b0_fresh);
		assertEquals(SCREENS + "B1_EverydayFreshListActivity", next().getComponent().getClassName());
		click(R.id.b0_more);
		// b0_more starts no screen; it only shows the SOON toast.
		assertNull(next());
		assertEquals(SOON, ShadowToast.getTextOfLatestToast());

		ViewGroup gallery = (ViewGroup) activity.findViewById(R.id.id_gallery);
		// The strip fills after the group-buy list arrives, and it must then hold one child per
		// goods entry of the shop's groupbuy list.
		Idle.until(() -> gallery.getChildCount() > 0);
		JSONObject first = shop.data.getJSONObject("lists").getJSONObject("groupbuy").getJSONArray("goods").getJSONObject(0);
		assertEquals(shop.data.getJSONObject("lists").getJSONObject("groupbuy").getJSONArray("goods").length(), gallery.getChildCount());
		// The price text must end with the shop's cur_price, whatever prefix the cell puts before
		// it.
		assertTrue(((TextView) gallery.getChildAt(0).findViewById(R.id.price)).getText().toString().endsWith(first.getString("cur_price")));
		gallery.getChildAt(0).performClick();
		Intent groupBuy = next();
		assertEquals(SCREENS + "B1_GroupBuyListActivity", groupBuy.getComponent().getClassName());
		// The first strip item opens the group-buy list with its group_buy_id passed in the
		// good_id extra.
		assertEquals(first.getString("group_buy_id"), groupBuy.getStringExtra("good_id"));
		// binding the strip again shows each group buy once
		View oldFirst = gallery.getChildAt(0);
		int shown = gallery.getChildCount();
		((TodayCell) list.getChildAt(1)).bindData();
		settle();
		Idle.until(() -> gallery.getChildCount() != shown || gallery.getChildAt(0) != oldFirst);
		assertEquals(shown, gallery.getChildCount());

		// list row 3 is the second recommend row (冲调茶饮): its third tag is 麦片, category 116
		TextView tag = (TextView) list.getChildAt(3).findViewById(R.id.tag2);
		assertEquals("麦片", tag.getText().toString());
		tag.performClick();
		Intent products = next();
		assertEquals(SCREENS + "B1_ProductListActivity_wjx", products.getComponent().getClassName());
		// The tag's category reaches the product list as a JSON filter string carrying
		// category_id.
		assertEquals("116", new JSONObject(products.getStringExtra("filter")).getString("category_id"));
	}

	@Test
	public void cheapTabBindsAllItsRowsAndTheShortcutsOpenTheirLists() throws Exception {
		click(R.id.tab_cheap);
		// two header rows, the shop's 7 hot goods two a row (the last alone), then 4 category rows
		JSONArray hotIds = shop.data.getJSONObject("home").getJSONArray("hot_goods");
		// The expected adapter count is 2 headers, plus ceil(7 / 2) = 4 hot rows, plus 4 category
		// rows, making 10 in all.
		Idle.until(() -> list.getAdapter().getCount() == 2 + 4 + 4);
		settle();
		List<Cheap_Item_commodity> rows = new ArrayList<Cheap_Item_commodity>();
		List<String> hot = new ArrayList<String>();
		List<String> expected = new ArrayList<String>();
		View lastHot = null;
		// Sorts the laid-out children by type: category rows are collected, each visible slot of a
		// hot row adds its description in order, and lastHot ends as the final hot row.
		for (int i = 0; i < list.getChildCount(); i++) {
			View child = list.getChildAt(i);
			if (child instanceof Cheap_Item_commodity) {
				rows.add((Cheap_Item_commodity) child);
			} else if (child instanceof HotSellingCell) {
				for (int slot : new int[] { R.id.good_item_one, R.id.good_item_two }) {
					if (child.findViewById(slot).getVisibility() == View.VISIBLE) {
						hot.add(text(child.findViewById(slot), R.id.good_desc));
					}
				}
				lastHot = child;
			}
		}
		JSONArray goods = shop.data.getJSONObject("goods").getJSONArray("goods");
		// Builds the expected hot names in hot_goods order by matching each id against the shop's
		// goods list; a name is added once per matching goods entry.
		for (int i = 0; i < hotIds.length(); i++) {
			for (int j = 0; j < goods.length(); j++) {
				if (goods.getJSONObject(j).getString("id").equals(hotIds.getString(i))) {
					expected.add(goods.getJSONObject(j).getString("name"));
				}
			}
		}
		assertEquals(7, expected.size());
		assertEquals(expected, hot);
		// 7 goods fill 3 full rows and one half row, so the last hot row hides its second slot
		// with INVISIBLE.
		assertEquals(View.INVISIBLE, lastHot.findViewById(R.id.good_item_two).getVisibility());
		assertEquals(4, rows.size());
		// Only the first category row shows item_commodity_rel; the second has it GONE.
		assertEquals(View.VISIBLE, rows.get(0).findViewById(R.id.item_commodity_rel).getVisibility());
		assertEquals(View.GONE, rows.get(1).findViewById(R.id.item_commodity_rel).getVisibility());
		assertEquals("烟台红富士苹果 2号", text(rows.get(0), R.id.commodity_title_one));
		assertEquals("烟台红富士苹果 3号", text(rows.get(0), R.id.commodity_title_two));
		assertEquals("个人1精选 2号", text(rows.get(3), R.id.commodity_title_one));
		// The one-yuan grid holds 12 entries, and the lottery text carries a top compound drawable
		// (index 1).
		assertEquals(12, ((GridView) activity.findViewById(R.id.a_cheap_oneyuan_grid)).getAdapter().getCount());
		assertNotNull(((TextView) activity.findViewById(R.id.a_cheap_lottery)).getCompoundDrawables()[1]);

		rows.get(0).findViewById(R.id.commodity_call_one).performClick();
		Intent detail = next();
		assertEquals(SCREENS + "B2_ProductDetailActivity", detail.getComponent().getClassName());
		// The first row's commodity_call_one opens product detail with good_id 102.
		assertEquals("102", detail.getStringExtra("good_id"));
		click(R.id.a_cheap_commodity_group);
		Intent groupBuy = next();
		assertEquals(SCREENS + "B1_GroupBuyListActivity", groupBuy.getComponent().getClassName());
		assertEquals(Arrays.asList("1", "2", "4", "11"), groupBuy.getSerializableExtra("id"));
		// The names list is one longer than the ids: it starts with an extra all entry, followed
		// by the four category names.
		assertEquals(Arrays.asList("全部", "水果生鲜", "冲调茶饮", "休闲食品", "个人护理"), groupBuy.getSerializableExtra("name"));
		click(R.id.a_cheap_brand_gather);
		Intent activities = next();
		assertEquals(SCREENS + "B1_ActivityListActivity", activities.getComponent().getClassName());
		assertEquals(Arrays.asList("1", "2", "4", "11"), activities.getSerializableExtra("id"));
	}

	@Test
	public void categoryTabShowsThreeARowAndOpensTheProductList() throws Exception {
		click(R.id.tab_category);
		// The adapter counts rows of three, not categories, so 4 rows are expected.
		Idle.until(() -> list.getAdapter().getCount() == 4);
		settle();
		assertEquals(4, list.getChildCount());
		assertEquals("水果生鲜", text(list.getChildAt(0), R.id.category_name1));
		assertEquals("酒水饮料", text(list.getChildAt(0), R.id.category_name3));
		assertEquals("居家日用", text(list.getChildAt(3), R.id.category_name3));
		// Only the last row shows bottom_line; earlier rows hide it with GONE.
		assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.bottom_line).getVisibility());
		assertEquals(View.VISIBLE, list.getChildAt(3).findViewById(R.id.bottom_line).getVisibility());

		// right_arrow2 is a row's middle cell, so row 0 opens category id 2. A category with
		// children goes whole, as JSON in the category extra, along with its name.
		list.getChildAt(0).findViewById(R.id.right_arrow2).performClick();
		Intent parent = next();
		assertEquals(SCREENS + "B1_ProductListActivity_wjx", parent.getComponent().getClassName());
		assertEquals("冲调茶饮", parent.getStringExtra("category_name"));
		JSONObject category = new JSONObject(parent.getStringExtra("category"));
		assertEquals("2", category.getString("id"));
		assertEquals(6, category.getJSONArray("children").length());

		// the shop's top categories all have children: make one a leaf
		((CATEGORY) ((D0_CategoryAdapter_new) list.getAdapter()).dataList.get(4)).children.clear();
		// dataList index 4 is the middle cell of row 1 (3 + 2 − 1 = 4). With its children cleared,
		// the tap must send a filter with category_id 5 and no category extra.
		list.getChildAt(1).findViewById(R.id.right_arrow2).performClick();
		Intent leaf = next();
		assertEquals(SCREENS + "B1_ProductListActivity_wjx", leaf.getComponent().getClassName());
		assertNull(leaf.getStringExtra("category"));
		assertEquals("5", new JSONObject(leaf.getStringExtra("filter")).getString("category_id"));
	}

	@Test
	public void aSignedInMainScreenBringsTheCartCountToTheListScreensBadge() throws Exception {
		// Signing in stores a sid in userInfo, and the wait watches for it to become non-empty.
		new LoginModel(activity).login("zhangsan", "secret1");
		Idle.until(() -> !activity.getSharedPreferences("userInfo", 0).getString("sid", "").isEmpty());
		// A fresh main screen built after sign-in fetches the cart; the expected count is the sum
		// of goods_number over the shop's cart rows under key 1.
		Robolectric.buildActivity(EcmobileMainActivity.class).setup();
		int count = 0;
		JSONArray rows = shop.data.getJSONObject("cart").getJSONObject("carts").getJSONArray("1");
		for (int i = 0; i < rows.length(); i++) {
			count += rows.getJSONObject(i).getInt("goods_number");
		}
		int expected = count;
		// goods_num is polled until it matches the sum before the list screen is built, since that
		// screen's badge must show the same number.
		Idle.until(() -> ShoppingCartModel.getInstance().goods_num == expected);
		B1_ActivityListActivity promotions = Robolectric.buildActivity(B1_ActivityListActivity.class).setup().get();
		assertEquals(String.valueOf(expected), text(promotions.getWindow().getDecorView(), R.id.good_list_shopping_cart_num));
	}

	@Test
	public void moreTabShowsTheServicesWhichAreComingSoon() {
		click(R.id.tab_more);
		GridView grid = (GridView) activity.findViewById(R.id.more_grid);
		// The more tab swaps the list for the grid: the list becomes GONE and the grid VISIBLE.
		assertEquals(View.GONE, list.getVisibility());
		assertEquals(View.VISIBLE, grid.getVisibility());
		settle();
		assertEquals(activity.getResources().getStringArray(R.array.more_service).length, grid.getChildCount());
		assertEquals("话费充值", ((TextView) grid.getChildAt(0)).getText().toString());
		String[] titles = activity.getResources().getStringArray(R.array.more_service);
		// Passing child 0 as convertView for position 1 must show the second title, so recycled
		// cells take their text from the position.
		assertEquals(titles[1], ((TextView) grid.getAdapter().getView(1, grid.getChildAt(0), grid)).getText().toString());
		grid.getChildAt(0).performClick();
		assertEquals(SOON, ShadowToast.getTextOfLatestToast());
		// A service tap only toasts SOON and starts no screen.
		assertNull(next());
	}

	/** Lets the screen lay out its rows and the cells bind (they bind 30 ms after being made). */
	private void settle() {
		// Runs three 100 ms steps of the main looper, so that work posted during one step,
		// including binding delayed by 30 ms, runs in a later step.
		for (int i = 0; i < 3; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private Intent next() {
		// getNextStartedActivity consumes the intent, so each call returns the next one started,
		// or null when none is left.
		return shadowOf(activity).getNextStartedActivity();
	}
}
