/*
 * Drives the five list screens under Robolectric against a Shop HTTP server started for each test,
 * checking titles, category tabs, paging, pull-down refresh, two-item rows, the top bar and where
 * taps lead. Each test opens a screen through open, which returns once the list's adapter has been
 * set. The helpers then read the BeeBaseAdapter inside the ListView's HeaderViewListAdapter. tab
 * and refresh end when that adapter object is replaced, and loadMore ends when the same one has
 * grown, so adapter identity tells a rebuilt list from an extended one. The ShoppingCartModel
 * singleton's count is shared by all tests.
 */
package com.solrevio.yududo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.external.maxwin.view.XListView;
import com.solrevio.BeeFramework.adapter.BeeBaseAdapter;
import com.solrevio.yududo.Idle;
import com.solrevio.yududo.R;
import com.solrevio.yududo.model.ShoppingCartModel;
import com.solrevio.yududo.protocol.ACTIVITYGOODSLIST;
import com.solrevio.yududo.protocol.ACTIVITYLIST;
import com.solrevio.yududo.protocol.GROUPBUYLIST;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import shop.Shop;

@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {
	private Shop shop;

	@Before
	public void startShop() throws Exception {
		// Port 0 takes any free port, and start also points the shop.url setting and the HTTP
		// proxy properties at it, so the screens' requests reach this server.
		shop = Shop.start(0);
		// The cart count lives in a singleton that outlives each test, so it is zeroed here to
		// keep badge state from leaking between tests.
		ShoppingCartModel.getInstance().goods_num = 0;
	}

	@After
	public void stopShop() {
		// Without this the server would keep its port and threads after the test.
		shop.stop();
	}

	@Test
	public void promotionsListByCategoryTwoAPage() {
		Activity screen = open(B1_ActivityListActivity.class, null);
		assertEquals("促销活动", text(screen, R.id.top_view_text));
		// The tab strip's children are the category tabs, four on this screen.
		assertEquals(4, tabs(screen).getChildCount());
		// The first page holds two promotions, in the order the adapter keeps them.
		assertEquals(List.of("301", "302"), ids(screen));
		assertEquals("生鲜节 满99减20", text(row(screen, 0), R.id.brand_title));
		// a refresh before any tab is chosen asks the "all" tab again
		refresh(screen);
		assertEquals(List.of("301", "302"), ids(screen));
		// Index 1 is the second tab, and its first page gives the same two ids here.
		tab(screen, 1);
		assertEquals(List.of("301", "302"), ids(screen));
		// Loading more appends to the same list: 301 and 302 stay, 305 follows, and the footer
		// then hides because nothing is left to load.
		loadMore(screen);
		assertEquals(List.of("301", "302", "305"), ids(screen));
		assertEquals(View.GONE, footer(screen).getVisibility());
	}

	@Test
	public void groupBuysListInPairsByCategory() {
		Activity screen = open(B1_GroupBuyListActivity.class, null);
		assertEquals("今日团购", text(screen, R.id.top_view_text));
		assertEquals(6, adapter(screen).dataList.size());
		// Six group buys fill three rows, so each row shows two items and getCount is half of
		// dataList.size().
		assertEquals(3, adapter(screen).getCount());
		View pair = row(screen, 0);
		// The row's two halves are good_item_one and good_item_two, and the asserted descriptions
		// show which group buys the adapter puts together.
		assertEquals("烟台红富士苹果 1号 限时团购", text(pair.findViewById(R.id.good_item_one), R.id.good_desc));
		assertEquals("烟台红富士苹果 4号 限时团购", text(pair.findViewById(R.id.good_item_two), R.id.good_desc));
		assertEquals(View.VISIBLE, footer(screen).getVisibility());
		loadMore(screen);
		assertEquals(9, adapter(screen).dataList.size());
		assertEquals(View.GONE, footer(screen).getVisibility());
		// a row that showed two running group buys, reused for the ended one alone
		View ended = adapter(screen).getView(4, row(screen, 0), list(screen)).findViewById(R.id.good_item_one);
		assertEquals(View.VISIBLE, ended.findViewById(R.id.activity_valid).getVisibility());
		// Refresh drops the loaded second page and goes back to the first six.
		refresh(screen);
		assertEquals(6, adapter(screen).dataList.size());
		tab(screen, 1);
		for (Object good : adapter(screen).dataList) {
			assertEquals("1", ((GROUPBUYLIST) good).cat_id);
		}
		// In category 1 there are four group buys, and each has cat_id "1".
		assertEquals(4, adapter(screen).dataList.size());
		// Row 0 is reused again, and position 1's second half holds the ended item of this
		// category.
		ended = adapter(screen).getView(1, row(screen, 0), list(screen)).findViewById(R.id.good_item_two);
		assertEquals(View.VISIBLE, ended.findViewById(R.id.activity_valid).getVisibility());
	}

	@Test
	public void listScreensLoadMoreAfterTheirFirstPageFailedAndLeaveOtherKeysToTheSystem() throws Exception {
		List<Class<? extends Activity>> screens = List.of(B1_ActivityListActivity.class, B1_GroupBuyListActivity.class,
				B1_EverydayFreshListActivity.class, B2_ActivityListActivity.class, B2_ActivityListSpecialActivity.class);
		for (Class<? extends Activity> type : screens) {
			// With the shop stopped while the screen is built, its first-page request fails. A new
			// shop, on a new port, is then started and kept in the field so that @After stops it.
			shop.stop();
			// Every type gets the same act_id extra here, so only the failed first page differs
			// from a normal start.
			Activity screen = Robolectric.buildActivity(type, new Intent().putExtra("act_id", "301")).setup().get();
			shop = Shop.start(0);
			((XListView.IXListViewListener) screen).onLoadMore(1);
			Idle.until(() -> list(screen).getAdapter() instanceof HeaderViewListAdapter);
			// A false return means a key other than back is left to the system, and the screen
			// must not finish on it.
			assertFalse(type.getSimpleName(), screen.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP,
					new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
			assertFalse(screen.isFinishing());
			// Back is the key these screens act on: it finishes the screen.
			screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			assertTrue(screen.isFinishing());
		}
	}

	@Test
	public void everydayFreshListsVegetablesThenFruitInPairs() {
		Activity screen = open(B1_EverydayFreshListActivity.class, null);
		assertEquals("每日生鲜", text(screen, R.id.top_view_text));
		assertEquals(6, adapter(screen).dataList.size());
		assertEquals("蔬菜精选", text(row(screen, 0).findViewById(R.id.good_item_one), R.id.good_desc));
		loadMore(screen);
		assertEquals(10, adapter(screen).dataList.size());
		assertEquals(5, adapter(screen).getCount());
		assertEquals(View.GONE, footer(screen).getVisibility());
		refresh(screen);
		assertEquals(6, adapter(screen).dataList.size());
	}

	@Test
	public void promotionGoodsByTheirCategoryTabs() {
		// The arguments are the act id, the tab count, the cat_id shared by every goods item of
		// tab 1, and how many items that tab holds.
		goodsByCategoryTabs(B2_ActivityListActivity.class, "301", 5, "8921", 3);
	}

	@Test
	public void topicGoodsByTheirCategoryTabs() {
		goodsByCategoryTabs(B2_ActivityListSpecialActivity.class, "401", 6, "120", 2);
	}

	/** Seven goods of the promotion: six, then the seventh; a refresh; the second tab's goods only, with the promotion's name. */
	private void goodsByCategoryTabs(Class<? extends Activity> type, String actId, int tabs, String cat, int inCat) {
		// act_name is passed in so that the detail intent can later be checked to carry it.
		Activity screen = open(type, new Intent().putExtra("act_id", actId).putExtra("act_name", "活动"));
		assertEquals(tabs, tabs(screen).getChildCount());
		assertEquals(6, adapter(screen).dataList.size());
		loadMore(screen);
		// Seven goods in all: a full first page of six and one more on the second.
		assertEquals(7, adapter(screen).dataList.size());
		assertEquals(View.GONE, footer(screen).getVisibility());
		refresh(screen);
		assertEquals(6, adapter(screen).dataList.size());
		tab(screen, 1);
		assertEquals(inCat, adapter(screen).dataList.size());
		for (Object good : adapter(screen).dataList) {
			assertEquals(cat, ((ACTIVITYGOODSLIST) good).cat_id);
		}
		// the rebuilt list still hands the promotion's name to the detail
		Intent detail = startedBy(screen, row(screen, 0).findViewById(R.id.good_item_one).findViewById(R.id.gooditem_photo));
		assertEquals("活动", detail.getStringExtra("act_name"));
	}

	@Test
	public void topBarOfEveryListScreen() {
		List<Class<? extends Activity>> screens = List.of(B1_ActivityListActivity.class, B1_GroupBuyListActivity.class,
				B1_EverydayFreshListActivity.class, B2_ActivityListActivity.class, B2_ActivityListSpecialActivity.class);
		for (Class<? extends Activity> type : screens) {
			Context app = RuntimeEnvironment.getApplication();
			// An empty userInfo counts as signed out, so the personal and cart buttons are
			// expected to lead to sign-in.
			app.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().clear().commit();
			// Zeroed for each type, since the previous iteration left it at 3.
			ShoppingCartModel.getInstance().goods_num = 0;
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(type,
					new Intent().putExtra("act_id", "301")).setup();
			Activity screen = controller.get();
			View badge = screen.findViewById(R.id.good_list_shopping_cart_num_bg);
			assertEquals(View.GONE, badge.getVisibility());
			ShoppingCartModel.getInstance().goods_num = 3;
			// The badge is read again on resume: after pause and resume it shows the count set
			// above.
			controller.pause().resume();
			assertEquals(View.VISIBLE, badge.getVisibility());
			assertEquals("3", text(screen, R.id.good_list_shopping_cart_num));

			// top_view_dian opens the menu row top_but_lin, and share stays hidden on these
			// screens.
			screen.findViewById(R.id.top_view_dian).performClick();
			assertEquals(View.VISIBLE, screen.findViewById(R.id.top_but_lin).getVisibility());
			assertEquals(View.GONE, screen.findViewById(R.id.top_share_ture).getVisibility());
			assertEquals("com.solrevio.yududo.activity.B1_SearchActivity", started(screen, R.id.top_sousuo_ture));
			for (int button : new int[] { R.id.top_personal_ture, R.id.good_list_shopping_cart }) {
				// Resetting first makes getTextOfLatestToast report this button's toast, not the
				// previous one's.
				ShadowToast.reset();
				assertEquals(A0_SigninActivity_wjx.class.getName(), started(screen, button));
				assertEquals(app.getString(R.string.no_login), ShadowToast.getTextOfLatestToast());
			}
			// Any uid in userInfo counts as signed in, and the same buttons now open the personal
			// and cart screens.
			app.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putString("uid", "1").commit();
			assertEquals(PersonalActivity.class.getName(), started(screen, R.id.top_personal_ture));
			assertEquals(C0_ShoppingCartActivity.class.getName(), started(screen, R.id.good_list_shopping_cart));

			// home closes this screen and the list screen opened before it
			Activity below = Robolectric.buildActivity(B1_ActivityListActivity.class).setup().get();
			Activity above = Robolectric.buildActivity(type, new Intent().putExtra("act_id", "301")).setup().get();
			// Home sits inside the menu, so the menu is opened first.
			above.findViewById(R.id.top_view_dian).performClick();
			above.findViewById(R.id.top_home_ture).performClick();
			// below was never touched, so its finishing shows that home reaches list screens other
			// than the one it was pressed on.
			assertTrue(type.getSimpleName(), above.isFinishing() && below.isFinishing());
		}
	}

	@Test
	public void tappingAnItemOpensItsScreen() {
		Activity promotions = open(B1_ActivityListActivity.class, null);
		// Row 1 is the second promotion, 302. Its banner photo opens that promotion's goods screen
		// with its id and name.
		Intent goods = startedBy(promotions, row(promotions, 1).findViewById(R.id.branditem_photo));
		assertEquals(B2_ActivityListActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals("302", goods.getStringExtra("act_id"));
		assertEquals("水果尝鲜季", goods.getStringExtra("act_name"));

		// The captured intent opens the goods screen just as the tap would.
		Activity promotion = open(B2_ActivityListActivity.class, goods);
		// The second half of row 0 is the second goods item, and its detail intent passes on the
		// promotion's name.
		Intent detail = startedBy(promotion, row(promotion, 0).findViewById(R.id.good_item_two).findViewById(R.id.gooditem_photo));
		assertEquals(B2_ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("105", detail.getStringExtra("good_id"));
		assertEquals("水果尝鲜季", detail.getStringExtra("act_name"));

		Activity fresh = open(B1_EverydayFreshListActivity.class, null);
		detail = startedBy(fresh, row(fresh, 0).findViewById(R.id.good_item_one).findViewById(R.id.gooditem_photo));
		assertEquals(B2_ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("113", detail.getStringExtra("good_id"));

		Activity groupBuys = open(B1_GroupBuyListActivity.class, null);
		// After tab 1 is chosen, row 1's second half shows the ended label while its first half
		// still opens a group-buy detail.
		tab(groupBuys, 1);
		View last = row(groupBuys, 1);
		assertEquals("活动已结束", text(last.findViewById(R.id.good_item_two), R.id.activity_valid));
		detail = startedBy(groupBuys, last.findViewById(R.id.good_item_one).findViewById(R.id.gooditem_photo));
		assertEquals(B2_GroupBuyDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("203", detail.getStringExtra("good_id"));
	}

	private static Activity open(Class<? extends Activity> type, Intent intent) {
		// setup runs the lifecycle from create to resume. The list is filled from the server's
		// reply, so the wait below must come before any helper reads the adapter.
		Activity screen = Robolectric.buildActivity(type, intent).setup().get();
		// ListView wraps its adapter in a HeaderViewListAdapter when it has header or footer
		// views, so this holds once setAdapter has been called; before that, getAdapter is null.
		Idle.until(() -> list(screen).getAdapter() instanceof HeaderViewListAdapter);
		return screen;
	}

	private static ListView list(Activity screen) {
		return (ListView) screen.findViewById(R.id.goods_listview);
	}

	private static BeeBaseAdapter adapter(Activity screen) {
		// The cast fails when no adapter is set yet, which is why every test opens screens through
		// open.
		return (BeeBaseAdapter) ((HeaderViewListAdapter) list(screen).getAdapter()).getWrappedAdapter();
	}

	private static View row(Activity screen, int position) {
		// Each call builds a new row from a null convertView, so it reflects current data but is
		// not the view on screen.
		return adapter(screen).getView(position, null, list(screen));
	}

	private static View footer(Activity screen) {
		HeaderViewListAdapter all = (HeaderViewListAdapter) list(screen).getAdapter();
		// The wrapper's last position is the footer. For footer positions HeaderViewListAdapter
		// returns the footer view itself, so a click here reaches the list's real footer.
		return all.getView(all.getCount() - 1, null, list(screen));
	}

	private static LinearLayout tabs(Activity screen) {
		return (LinearLayout) screen.findViewById(R.id.id_gallery);
	}

	private static List<String> ids(Activity screen) {
		List<String> ids = new ArrayList<String>();
		for (Object promotion : adapter(screen).dataList) {
			// Only the promotions screen holds ACTIVITYLIST items, and other screens would fail
			// this cast.
			ids.add(((ACTIVITYLIST) promotion).act_id);
		}
		return ids;
	}

	private static String text(Activity screen, int id) {
		// Searching from the decor view covers the whole window, top bar included.
		return text(screen.getWindow().getDecorView(), id);
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** Taps the tab, which marks it alone as chosen; waits for the new list. */
	private static void tab(Activity screen, int index) {
		BeeBaseAdapter before = adapter(screen);
		tabs(screen).getChildAt(index).performClick();
		// Only the chosen tab's underline is visible. The others are INVISIBLE, which still takes
		// space, not GONE.
		for (int i = 0; i < tabs(screen).getChildCount(); i++) {
			assertEquals(i == index ? View.VISIBLE : View.INVISIBLE,
					tabs(screen).getChildAt(i).findViewById(R.id.filter_line_tabitem).getVisibility());
		}
		// Choosing a tab replaces the adapter, so a new adapter object is the sign that the reply
		// arrived.
		Idle.until(() -> adapter(screen) != before);
	}

	private static void loadMore(Activity screen) {
		BeeBaseAdapter before = adapter(screen);
		// The size is taken before the click, and the wait ends once the list grows past it.
		int size = before.dataList.size();
		footer(screen).performClick();
		Idle.until(() -> adapter(screen).dataList.size() > size);
		// More items must go into the same adapter, because a new one would mean the list was
		// rebuilt instead.
		assertSame(before, adapter(screen));
	}

	/** Pulls the list down from its top: the list is built anew from the first page. */
	private static void refresh(Activity screen) {
		BeeBaseAdapter before = adapter(screen);
		ListView list = list(screen);
		// Down at y 20, a move to y 400 and up give a 380-pixel drag from the top at times 0, 50
		// and 100 ms, sent straight to the list's onTouchEvent.
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 20, 400, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 20, 400, 0));
		Idle.until(() -> adapter(screen) != before);
	}

	private static String started(Activity screen, int button) {
		return startedBy(screen, screen.findViewById(button)).getComponent().getClassName();
	}

	private static Intent startedBy(Activity screen, View view) {
		view.performClick();
		// getNextStartedActivity takes the intent off the shadow's queue, so each start is read
		// once. It gives null when the click started nothing.
		return shadowOf(screen).getNextStartedActivity();
	}
}
