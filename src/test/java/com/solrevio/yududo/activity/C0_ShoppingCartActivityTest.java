/*
 * Exercises the shopping cart screen against a Shop started per test. Tests sign in through
 * LoginModel so that cart requests carry a session stored in the userInfo preferences. The first
 * test follows rows, prices and the cart total through plus and minus taps and through removal
 * behind a confirm dialog, checking ShoppingCartModel's goods_num after each change. The second
 * test covers an open with no sign-in, rows marked invalid, a session the shop rejects, and an
 * empty cart. The helpers read and tap views of laid-out ListView rows by position.
 */
package com.solrevio.yududo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solrevio.yududo.Idle;
import com.solrevio.yududo.R;
import com.solrevio.yududo.adapter.C0_ShoppingCartAdapter;
import com.solrevio.yududo.model.LoginModel;
import com.solrevio.yududo.model.ShoppingCartModel;
import com.solrevio.yududo.protocol.GOODS_LIST;

import java.util.ArrayList;


import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shop.Shop;

@RunWith(RobolectricTestRunner.class)
public class C0_ShoppingCartActivityTest {
	private Shop shop;
	private SharedPreferences userInfo;

	@Before
	public void startShop() throws Exception {
		shop = Shop.start(0);
		// This is the preferences file where the app keeps its sid; the tests read it to detect
		// sign-in and overwrite it to send a session the shop rejects.
		userInfo = RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
	}

	@After
	public void stopShop() {
		shop.stop();
	}

	@Test
	public void cartListsItsRowsStepsQuantitiesAndRemovesOnlyAfterConfirming() throws Exception {
		signIn();
		C0_ShoppingCartActivity cart = open();
		// Three rows are seeded for this user, and the list fills only once the cart request
		// returns.
		Idle.until(() -> rows(cart) == 3);
		assertEquals("烟台红富士苹果 1号", text(cart, 0, R.id.shop_car_item_text));
		assertEquals("¥ 12.80", text(cart, 0, R.id.shop_car_item_total));
		assertEquals("2", text(cart, 0, R.id.shop_car_item_editNum));
		// The total of 32.40 breaks down as follows: row 0 gives 2 × 12.80 = 25.60 and row 1 the
		// remaining 6.80. The invalid third row adds nothing to the sum, yet its 1 still counts in
		// goods_num (2 + 1 + 1 = 4).
		assertEquals("合计：¥ 32.40", total(cart));
		assertEquals(4, ShoppingCartModel.getInstance().goods_num);

		tap(cart, 0, R.id.shop_car_item_sum);
		// Plus raises row 0 to 3, adding one unit price (32.40 + 12.80 = 45.20) and raising
		// goods_num to 5; the total updates asynchronously, hence the wait.
		Idle.until(() -> total(cart).equals("合计：¥ 45.20"));
		assertEquals("3", text(cart, 0, R.id.shop_car_item_editNum));
		assertEquals(5, ShoppingCartModel.getInstance().goods_num);

		tap(cart, 0, R.id.shop_car_item_min);
		Idle.until(() -> total(cart).equals("合计：¥ 32.40"));
		assertEquals("2", text(cart, 0, R.id.shop_car_item_editNum));
		assertEquals(4, ShoppingCartModel.getInstance().goods_num);
		// a cleared quantity box steps from the cart's quantity
		((TextView) row(cart, 0).findViewById(R.id.shop_car_item_editNum)).setText("");
		// With the box empty, the step starts from the cart's stored quantity of 2, so plus again
		// gives 3 and a total of 45.20.
		tap(cart, 0, R.id.shop_car_item_sum);
		Idle.until(() -> total(cart).equals("合计：¥ 45.20"));
		tap(cart, 0, R.id.shop_car_item_min);
		Idle.until(() -> total(cart).equals("合计：¥ 32.40"));
		// at 1, minus stays at 1
		tap(cart, 1, R.id.shop_car_item_min);
		// The value is read at once, since a minus at 1 is expected to leave the row unchanged.
		assertEquals("1", text(cart, 1, R.id.shop_car_item_editNum));

		// remove asks first; cancel keeps the row, confirm removes it
		tap(cart, 0, R.id.shop_car_item_remove);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("删除商品", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
		// Cancelling closes the dialog and keeps all three rows; the confirm that follows is done
		// on row 1 instead.
		dialog.findViewById(R.id.negative).performClick();
		assertFalse(dialog.isShowing());
		tap(cart, 1, R.id.shop_car_item_remove);
		dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.positive).performClick();
		assertFalse(dialog.isShowing());
		Idle.until(() -> rows(cart) == 2);
		assertEquals("烟台红富士苹果 1号", text(cart, 0, R.id.shop_car_item_text));
		assertEquals("青苹果 2号 无效", text(cart, 1, R.id.shop_car_item_text));
		assertEquals("合计：¥ 25.60", total(cart));
		// Removing row 1 drops its 6.80 and its 1, so the total falls to 25.60 and goods_num to 3,
		// and the invalid row moves up to position 1.
		assertEquals(3, ShoppingCartModel.getInstance().goods_num);
	}

	@Test
	public void invalidRowsCannotStepAndTheShopRefusesWithoutSessionAndAnEmptyCartSaysSo() throws Exception {
		// This screen is opened before any sign-in: the shop refuses the cart request, the screen
		// toasts the login prompt, and the list is left with no adapter.
		C0_ShoppingCartActivity refused = open();
		Idle.until(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(((ListView) refused.findViewById(R.id.shop_car_list)).getAdapter());

		signIn();
		C0_ShoppingCartActivity cart = open();
		Idle.until(() -> rows(cart) == 3);
		TextView invalid = row(cart, 2).findViewById(R.id.shop_car_item_text);
		assertEquals("青苹果 2号 无效", invalid.getText().toString());
		// Invalid rows are drawn in the grey text colour, and both plus and minus leave their
		// quantity at 1.
		assertEquals(Color.parseColor("#aDaBaB"), invalid.getCurrentTextColor());
		tap(cart, 2, R.id.shop_car_item_sum);
		tap(cart, 2, R.id.shop_car_item_min);
		assertEquals("1", text(cart, 2, R.id.shop_car_item_editNum));

		// a session the shop does not know: the change is refused and the cart keeps its number
		userInfo.edit().putString("sid", "stale").commit();
		// The refused open above already showed the same prompt; without this reset, the wait
		// below would pass before the plus request was answered.
		ShadowToast.reset();
		tap(cart, 0, R.id.shop_car_item_sum);
		Idle.until(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		// Reading the shop's data directly shows the refused plus never reached the stored cart:
		// the first row under key 1 keeps quantity 2.
		JSONArray carts = shop.data.getJSONObject("cart").getJSONObject("carts").getJSONArray("1");
		assertEquals("2", carts.getJSONObject(0).getString("goods_number"));

		// The cart under key 1 is emptied in the shop data, then signing in again replaces the
		// stale sid, so the next open receives no rows.
		shop.data.getJSONObject("cart").getJSONObject("carts").put("1", new JSONArray());
		signIn();
		C0_ShoppingCartActivity empty = open();
		Idle.until(() -> empty.findViewById(R.id.shop_car_null).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, empty.findViewById(R.id.shop_car_list).getVisibility());
		assertEquals("合计：¥ 0.00", total(empty));
		// An empty cart shows shop_car_null, hides the list, totals 0.00 and resets goods_num to
		// 0.
		assertEquals(0, ShoppingCartModel.getInstance().goods_num);
		// a list may take an adapter of no rows
		new ListView(empty).setAdapter(new C0_ShoppingCartAdapter(empty, new ArrayList<GOODS_LIST>()));
	}

	/** Signs the seeded user in through the app's LoginModel, which keeps the session. */
	private void signIn() {
		// Capturing the current sid lets the wait detect a new one even when an earlier sid, such
		// as the stale one, is already stored.
		String before = userInfo.getString("sid", "");
		new LoginModel(RuntimeEnvironment.getApplication()).login("zhangsan", "secret1");
		Idle.until(() -> !userInfo.getString("sid", "").equals(before));
	}

	private static C0_ShoppingCartActivity open() {
		return Robolectric.buildActivity(C0_ShoppingCartActivity.class).setup().get();
	}

	private static int rows(C0_ShoppingCartActivity cart) {
		// getChildCount and getChildAt see laid-out children, not adapter items, so positions here
		// count visible rows from the top.
		return ((ListView) cart.findViewById(R.id.shop_car_list)).getChildCount();
	}

	private static View row(C0_ShoppingCartActivity cart, int i) {
		return ((ListView) cart.findViewById(R.id.shop_car_list)).getChildAt(i);
	}

	private static String text(C0_ShoppingCartActivity cart, int i, int id) {
		return ((TextView) row(cart, i).findViewById(id)).getText().toString();
	}

	private static void tap(C0_ShoppingCartActivity cart, int i, int id) {
		row(cart, i).findViewById(id).performClick();
	}

	private static String total(C0_ShoppingCartActivity cart) {
		return ((TextView) cart.findViewById(R.id.shop_car_total)).getText().toString();
	}
}
