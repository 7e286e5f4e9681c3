/*
 * Exercises helper utilities under Robolectric with native graphics, so bitmaps are real pixel
 * buffers that can be scaled, PNG-encoded and decoded. Each test builds its own inputs and shares
 * no state with the others. The tests cover input rules, reply parsing, bitmap scaling, the
 * manifest version, an image download from a loopback HTTP server, a SimpleAdapter binder,
 * fragment replacement and a cart's product map.
 */
package com.solratra.commons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.solrevio.BeeFramework.Utils.Utils;
import com.solrevio.yududo.component.MyshopCart;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelpersTest {

	@Test
	public void inputRulesForUserNameChineseNameAndPassword() {
		// Each rule gets one accepted and one refused input. userRegEx accepts an underscore and
		// digits but refuses an exclamation mark. characterRegEx accepts a seven-character Chinese
		// name but refuses a two-character one. passwordRegEx accepts symbols but refuses a space.
		assertTrue(new RegEx("zhang_san1").userRegEx());
		assertFalse(new RegEx("zhang!san").userRegEx());
		assertTrue(new RegEx("中华人民共和国").characterRegEx());
		assertFalse(new RegEx("张三").characterRegEx());
		assertTrue(new RegEx("abc_12!@#").passwordRegEx());
		assertFalse(new RegEx("abc 123").passwordRegEx());
	}

	@Test
	public void parseResponseGivesObjectArrayOrTrimmedTextAndRejectsMalformedJson() throws Exception {
		// Whitespace around the reply is ignored. An object or array reply comes back parsed as a
		// JSONObject or JSONArray, and any other text comes back trimmed.
		assertEquals(1, ((JSONObject) Utils.parseResponse(" {\"a\":1}\n")).getInt("a"));
		assertEquals(2, ((JSONArray) Utils.parseResponse("[1,2]")).length());
		assertEquals("ok", Utils.parseResponse("  ok \n"));
		try {
			// A truncated object must throw JSONException rather than fall back to returning the
			// text.
			Utils.parseResponse("{\"a\":1");
			fail("malformed JSON was accepted");
		} catch (JSONException expected) {
		}
	}

	@Test
	public void scalingKeepsTheAspectRatioAndLeavesASmallBitmap() {
		// With one limit the longer side is capped and the 2:1 ratio is kept: 2000x1000 at 500
		// becomes 500x250, and 1000x2000 becomes 250x500. 100x50 is already within the limit and
		// keeps its size, so nothing is enlarged.
		assertSize(500, 250, Utils.scaleBitmap(bitmap(2000, 1000), 500));
		assertSize(250, 500, Utils.scaleBitmap(bitmap(1000, 2000), 500));
		assertSize(100, 50, Utils.scaleBitmap(bitmap(100, 50), 500));
		// height limit first, then width limit
		assertSize(400, 300, Utils.scaleBitmap(bitmap(800, 600), 400, 400));
		// Both bitmaps end up inside the 400 by 400 box with their 4:3 ratio kept, so 600x800
		// gives 300x400. 100x50 again stays as it is, and a null bitmap gives null rather than an
		// exception.
		assertSize(300, 400, Utils.scaleBitmap(bitmap(600, 800), 400, 400));
		assertSize(100, 50, Utils.scaleBitmap(bitmap(100, 50), 400, 400));
		assertNull(Utils.scaleBitmap(null, 400, 400));
	}

	@Test
	public void versionNameComesFromTheManifest() {
		assertEquals("1.0", Utils.getAppVersionName(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void downloadDecodesAServedImageAndGivesNullForAnUnreachableOne() throws Exception {
		// Encodes a blank 3x2 bitmap as PNG, so the download can be checked by its decoded size.
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		bitmap(3, 2).compress(Bitmap.CompressFormat.PNG, 100, png);
		// Port 0 lets the system pick a free loopback port. The handler answers /a.png with the
		// PNG bytes and a fixed content length.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/a.png", exchange -> {
			exchange.sendResponseHeaders(200, png.size());
			try (OutputStream out = exchange.getResponseBody()) {
				png.writeTo(out);
			}
		});
		server.start();
		try {
			assertSize(3, 2, new ImageLoad().downloadImgFromUrl(
					"http://127.0.0.1:" + server.getAddress().getPort() + "/a.png"));
		} finally {
			server.stop(0);
		}
		int closed;
		// Opening and then closing a socket yields a loopback port with nothing listening on it.
		// The second download therefore meets a refused connection and must return null.
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			closed = socket.getLocalPort();
		}
		assertNull(new ImageLoad().downloadImgFromUrl("http://127.0.0.1:" + closed + "/a.png"));
	}

	@Test
	public void binderPutsABitmapInAnImageViewAndHtmlInATextView() {
		Bitmap bmp = bitmap(4, 4);
		Map<String, Object> row = new HashMap<String, Object>();
		row.put("img", bmp);
		row.put("text", "<b>粗</b>体");
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		rows.add(row);
		SimpleAdapter adapter = new SimpleAdapter(RuntimeEnvironment.getApplication(), rows,
				android.R.layout.activity_list_item, new String[] { "img", "text" },
				new int[] { android.R.id.icon, android.R.id.text1 });
		// SimpleAdapter alone feeds an ImageView only a resource id or a text URI. ListViewBinder
		// must place the Bitmap itself in the icon and render the text as HTML.
		adapter.setViewBinder(new ListViewBinder());
		View cell = adapter.getView(0, null, new FrameLayout(RuntimeEnvironment.getApplication()));
		ImageView icon = (ImageView) cell.findViewById(android.R.id.icon);
		assertSame(bmp, ((BitmapDrawable) icon.getDrawable()).getBitmap());
		CharSequence text = ((TextView) cell.findViewById(android.R.id.text1)).getText();
		// The b tag is gone from the visible text and comes back as exactly one StyleSpan.
		assertEquals("粗体", text.toString());
		assertEquals(1, ((Spanned) text).getSpans(0, text.length(), StyleSpan.class).length);
	}

	@Test
	public void replaceFragmentSwapsTheFragmentInTheContainer() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout container = new FrameLayout(activity);
		// A view made in code has no id, and fragments are placed by container id, so an id is set
		// here.
		container.setId(0x7f0f0001);
		activity.setContentView(container);
		Label first = Label.of("一");
		MyFragmentManager.replaceFragment(container.getId(), first, activity);
		// Idling the main looper lets a transaction that was committed asynchronously run before
		// the next replace.
		shadowOf(Looper.getMainLooper()).idle();
		Label second = Label.of("二");
		MyFragmentManager.replaceFragment(container.getId(), second, activity);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(first.isAdded());
		assertSame(second, activity.getFragmentManager().findFragmentById(container.getId()));
		assertEquals(1, container.getChildCount());
		assertEquals("二", ((TextView) container.getChildAt(0)).getText().toString());
	}

	@Test
	public void shopCartAddsSetsOnlyExistingProductsDeletesAndKeepsTotals() {
		// addProduct on an existing id overwrites the count, so 1 then 3 gives 3, not 4.
		// setProduct changes only an existing id: 1 becomes 5, while 9 is never added.
		MyshopCart cart = new MyshopCart();
		cart.addProduct(1, 2);
		cart.addProduct(2, 1);
		cart.addProduct(2, 3);
		cart.setProduct(1, 5);
		cart.setProduct(9, 4);
		assertEquals("{1=5, 2=3}", cart.getProductMap().toString());
		cart.delProduct(2);
		assertEquals("{1=5}", cart.getProductMap().toString());
		// The totals are plain setters, so the values come back unchanged, and 12.50 keeps its two
		// decimal places.
		cart.setSum_num(5);
		cart.setTotal_price(new BigDecimal("12.50"));
		cart.setShipping_fee(new BigDecimal("3"));
		assertEquals("5 12.50 3", cart.getSum_num() + " " + cart.getTotal_price() + " " + cart.getShipping_fee());
	}

	/**
	 * Public and static, with its text kept in the arguments bundle, so the framework can recreate
	 * it through the no-argument constructor.
	 */
	public static class Label extends Fragment {
		static Label of(String text) {
			Label label = new Label();
			Bundle args = new Bundle();
			args.putString("text", text);
			label.setArguments(args);
			return label;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			TextView view = new TextView(getActivity());
			view.setText(getArguments().getString("text"));
			return view;
		}
	}

	private static Bitmap bitmap(int width, int height) {
		return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	}

	/**
	 * Compares width and height as one WxH string, so a failure shows both sizes at once.
	 */
	private static void assertSize(int width, int height, Bitmap bitmap) {
		assertEquals(width + "x" + height, bitmap.getWidth() + "x" + bitmap.getHeight());
	}
}
