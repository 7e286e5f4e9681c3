/*
 * Checks the protocol reply and record types by running each through its public no-arg
 * constructor, fromJson and toJson by reflection, so one loop covers many types. Reply samples are
 * judged on what survives the trip: a second trip must give the same text, and list items,
 * paginated and status must match the sample. The small types must come back as the exact input
 * text.
 */
package com.solrevio.yududo.protocol;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProtocolTest {
	private static final String STATUS = "\"status\":{\"succeed\":1,\"error_code\":0,\"error_desc\":\"\"}";
	/**
	 * This starts with a comma so it can be spliced in right after a data object.
	 */
	private static final String PAGE = ",\"paginated\":{\"total\":9,\"count\":6,\"more\":1}";
	private static final String IMG = "\"img\":{\"thumb\":\"t.jpg\",\"small\":\"s.jpg\",\"url\":\"u.jpg\"}";

	@Test
	public void repliesWrittenBackKeepTheirListsAndPaging() throws Exception {
		Object[][] replies = {
				{ ActivityListResponse.class, "{" + STATUS + ",\"data\":{\"cate_list\":[{\"cat_id\":\"1\",\"cat_name\":\"满减\"}],"
						+ "\"activity_list\":[{\"act_id\":\"5\",\"act_name\":\"春季\",\"cat_id\":\"1\",\"act_banner\":\"b.jpg\"},"
						+ "{\"act_id\":\"6\",\"act_name\":\"夏季\"}]}" + PAGE + "}" },
				{ B2ActivityListResponse.class, "{" + STATUS + ",\"data\":{\"cate_list\":[{\"cat_id\":\"1\",\"cat_name\":\"水果\"},"
						+ "{\"cat_id\":\"2\",\"cat_name\":\"蔬菜\"}],\"goods_list\":[{\"goods_id\":\"31\",\"name\":\"苹果\",\"cat_id\":\"1\","
						+ IMG + "}]}" + PAGE + "}" },
				{ GroupBuyListResponse.class, "{" + STATUS + ",\"data\":{\"cate_list\":[{\"cat_id\":\"3\",\"cat_name\":\"家电\"}],"
						+ "\"goods_list\":[{\"act_id\":\"7\",\"goods_id\":\"41\",\"cur_price\":\"9.90\"," + IMG + "},"
						+ "{\"act_id\":\"8\",\"goods_id\":\"42\"," + IMG + "}]}" + PAGE + "}" },
				{ EverydayFreshResponse.class, "{" + STATUS + ",\"data\":{\"精选蔬菜\":[{\"goods_id\":\"51\",\"goods_name\":\"白菜\","
						+ "\"price\":\"2.00\"," + IMG + "},{\"goods_id\":\"52\"," + IMG + "}],\"新鲜水果\":[{\"goods_id\":\"53\",\"goods_name\":\"香蕉\"," + IMG + "}]}"
						+ PAGE + "}" },
				{ GroupBuygoodsResponse.class, "{" + STATUS + ",\"data\":{\"act_id\":\"7\",\"goods_id\":\"41\",\"goods_name\":\"电饭煲\","
						+ "\"cur_price\":\"99\"," + IMG + "}}" } };
		// Each row pairs a type with a reply sample. The last sample has no paginated part.
		for (Object[] reply : replies) {
			JSONObject sample = new JSONObject((String) reply[1]);
			JSONObject out = roundTrip((Class<?>) reply[0], sample);
			String what = ((Class<?>) reply[0]).getSimpleName();
			// A second trip from out must give out's text again, so the output must be stable
			// after one trip.
			assertEquals(what, out.toString(), roundTrip((Class<?>) reply[0], out).toString());
			// A list that is dropped or an entry lost when parsing shows up as a smaller count.
			// For the first sample the count is 3: one category and two activities.
			assertEquals(what, items(sample), items(out));
			// String.valueOf turns a missing paginated into "null" on both sides, so the group-buy
			// goods sample passes only if toJson leaves it out too.
			assertEquals(what, String.valueOf(sample.opt("paginated")), String.valueOf(out.opt("paginated")));
			assertEquals(what, sample.get("status").toString(), out.get("status").toString());
		}
	}

	@Test
	public void repliesWithoutTheirListsHoldNone() throws Exception {
		for (Class<?> type : new Class<?>[] { ActivityListResponse.class, B2ActivityListResponse.class, GroupBuyListResponse.class }) {
			JSONObject out = roundTrip(type, new JSONObject("{" + STATUS + ",\"data\":{}" + PAGE + "}"));
			// An empty data object has no lists, so toJson must write no list elements, while the
			// paging count still comes through.
			assertEquals(type.getSimpleName(), 0, items(out));
			assertEquals(type.getSimpleName(), 6, out.getJSONObject("paginated").getInt("count"));
		}
	}

	@Test
	public void smallTypesRoundTrip() throws Exception {
		Object[][] samples = {
				{ MESSAGE.class, "{\"content\":\"到货了\",\"action\":\"open\",\"parameter\":\"p\",\"time\":\"10:00\",\"id\":7,"
						+ "\"custom_data\":\"c\",\"created_at\":\"2015-01-02\"}" },
				{ ORDER_NUM.class, "{\"shipped\":\"1\",\"await_ship\":\"2\",\"await_pay\":\"3\",\"finished\":\"4\"}" },
				{ EXPRESS.class, "{\"time\":\"2015-01-02 10:00\",\"context\":\"已签收\"}" },
				{ ARTICLE.class, "{\"short_title\":\"促销\",\"id\":\"12\",\"title\":\"春季促销\"}" },
				{ FLOW_DONE_DATA.class, "{\"order_info\":{\"order_id\":\"88\",\"order_sn\":\"SN88\",\"order_amount\":\"19.80\"},"
						+ "\"order_sn\":\"SN88\",\"order_id\":88}" },
				{ MY_REGION.class, "{\"region2\":{\"id\":\"3\",\"name\":\"北京\"}}" } };
		for (Object[] sample : samples) {
			// An exact text match needs every key back, in the order toString writes them and with
			// the same value type: MESSAGE's id stays a number, ARTICLE's id stays quoted, and
			// FLOW_DONE_DATA keeps a quoted and a numeric order_id.
			assertEquals((String) sample[1], roundTrip((Class<?>) sample[0], new JSONObject((String) sample[1])).toString());
		}
	}

	private static JSONObject roundTrip(Class<?> type, JSONObject json) throws Exception {
		// getConstructor finds only a public no-arg constructor, and any reflection exception
		// fails the test.
		Object parsed = type.getConstructor().newInstance();
		type.getMethod("fromJson", JSONObject.class).invoke(parsed, json);
		return (JSONObject) type.getMethod("toJson").invoke(parsed);
	}

	/** Objects held in lists, at any depth. */
	private static int items(Object json) {
		int n = 0;
		if (json instanceof JSONObject) {
			JSONArray names = ((JSONObject) json).names();
			// names() is null for an empty object, hence the guard.
			for (int i = 0; names != null && i < names.length(); i++) {
				n += items(((JSONObject) json).opt(names.optString(i)));
			}
		} else if (json instanceof JSONArray) {
			for (int i = 0; i < ((JSONArray) json).length(); i++) {
				n += 1 + items(((JSONArray) json).opt(i));
			}
		}
		return n;
	}
}
