/*
 * Checks that BaseModel reports every POST reply to its listeners. A fresh test shop runs for each
 * test, and one listener records the URL and the parsed JSON of each reply it is handed.
 */
package com.solrevio.BeeFramework.model;

import static org.junit.Assert.assertEquals;

import com.solrevio.yududo.Idle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shop.Shop;

@RunWith(RobolectricTestRunner.class)
public class BaseModelTest {
	private Shop shop;

	@Before
	public void startShop() throws Exception {
		shop = Shop.start(0);
	}

	@After
	public void stopShop() {
		shop.stop();
	}

	@Test
	public void everyListenerGetsTheUrlAndTheParsedReplyWhetherItSucceedsOrNot() {
		BaseModel model = new BaseModel(RuntimeEnvironment.getApplication());
		final List<String> urls = new ArrayList<String>();
		final List<JSONObject> replies = new ArrayList<JSONObject>();
		model.addResponseListener((url, jo, status) -> {
			urls.add(url);
			replies.add(jo);
		});
		Map<String, String> registered = new HashMap<String, String>();
		registered.put("phone", "13800138000");
		// Posts a registered phone and then an unknown one. The test waits for each reply before
		// the next post so the replies stay in order: the first must carry status.succeed 1, and
		// the second must carry 0 yet still reach the listener.
		model.post("/user/registerVerify", registered);
		Idle.until(() -> replies.size() == 1);
		Map<String, String> unknown = new HashMap<String, String>();
		unknown.put("phone", "13900000009");
		model.post("/user/registerVerify", unknown);
		Idle.until(() -> replies.size() == 2);

		// The URL handed on is the shop's base URL plus the path, not the path alone.
		assertEquals(shop.url() + "/user/registerVerify", urls.get(0));
		assertEquals(1, replies.get(0).optJSONObject("status").optInt("succeed"));
		assertEquals(0, replies.get(1).optJSONObject("status").optInt("succeed"));
	}
}
