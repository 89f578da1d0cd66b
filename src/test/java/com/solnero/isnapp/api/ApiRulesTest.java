/*
 * Checks ResponseParser and JsonParser against hand-built JSON, then drives ApiClient against the
 * stub server. Parser tests build products from a format template and events from a key list, then
 * drop or change one key. They assert which entries survive, or which exception escapes. The shop
 * image URL and the host of every request come from the isnapp.server property, so tests that
 * change it restore it, or start the stub server before the next call. The last test also walks
 * the favourite cycle at API level, with the application's gid sent on each request.
 */
package com.solnero.isnapp.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.solnero.isnapp.TestSupport;
import com.solnero.isnapp.application.IsnappApplication;
import com.solnero.isnapp.news.ActivityItem;
import com.solnero.isnapp.stubserver.StubServer;
import com.solnero.isnapp.util.JsonParser;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The parsers' keys, missing keys and last entries; the host and the gid of every call. */
@RunWith(RobolectricTestRunner.class)
public class ApiRulesTest {

	/**
	 * Four slots filled in order: pid, the digit appended to N for product_name, inter_status, and
	 * the raw JSON for img, so either "[]" or an array of names can be passed.
	 */
	private static final String PRODUCT = "{\"pid\":\"%s\",\"product_name\":\"N%s\",\"price\":\"9.50\",\"url\":\"u\","
			+ "\"sid\":\"1\",\"create_time\":\"1780000000\",\"opt_id\":\"2\",\"opt_name\":\"Electronics\","
			+ "\"inter_count\":\"7\",\"shop_icon\":\"shop1.png\",\"inter_status\":\"%s\",\"img\":%s}";

	@Test
	public void productListKeysFirstImageAndMissingKey() {
		// The parser builds shop image URLs from this property, so the test fixes a known host and
		// puts the old value back in finally.
		String saved = System.getProperty("isnapp.server");
		System.setProperty("isnapp.server", "http://host.test");
		try {
			// The first product has two images and the second an empty img array; the third loses
			// its img key through the replace, which only matches because "[]" was formatted in
			// just before.
			String json = "{\"data\":[" + String.format(PRODUCT, "1", "1", "1", "[\"a.png\",\"b.png\"]") + ","
					+ String.format(PRODUCT, "2", "2", "0", "[]") + ","
					+ String.format(PRODUCT, "3", "3", "0", "[]").replace(",\"img\":[]", "") + "]}";
			List<?> list = ResponseParser.parseProductList(json);
			// Two of the three come back: the product without an img key is left out, while an
			// empty img array is kept.
			assertEquals(2, list.size());
			UserData first = (UserData) list.get(0);
			assertEquals("1", first.getPid());
			assertEquals("N1", first.getProductName());
			assertEquals("9.50", first.getPrice());
			assertEquals("1", first.getInterStatus());
			// Only the first name of the img array is kept.
			assertEquals("a.png", first.getImg());
			assertEquals("1780000000", first.getCreateTime());
			assertEquals("Electronics", first.getOptName());
			assertEquals("7", first.getInterCount());
			assertEquals("2", first.getOptId());
			assertEquals("u", first.getUrl());
			assertEquals("http://host.test/scal_pic.php?img=shop1.png", first.getShopImg());
			assertEquals("0", ((UserData) list.get(1)).getInterStatus());
			assertEquals("", ((UserData) list.get(1)).getImg());
			// Null input gives an empty list here, whereas JsonParser.parseDataList(null) below
			// gives null.
			assertEquals(0, ResponseParser.parseProductList(null).size());
		} finally {
			// System.setProperty throws on a null value, so an unset original is replaced by a
			// default host instead of being restored.
			System.setProperty("isnapp.server", saved == null ? "http://service.example" : saved);
		}
	}

	@Test
	public void listParsersKeepTheLastEntry() throws JSONException {
		String cats = "{\"data\":[{\"oid\":\"1\",\"opt_name\":\"A\",\"url\":\"x\"},{\"oid\":\"2\",\"opt_name\":\"B\",\"url\":\"y\"},"
				+ "{\"oid\":\"3\",\"opt_name\":\"C\",\"url\":\"z\"}]}";
		List<?> categories = JsonParser.parseDataList(cats);
		assertEquals(3, categories.size());
		assertEquals("C", ((Map<?, ?>) categories.get(2)).get("opt_name"));
		assertEquals("z", ((Map<?, ?>) categories.get(2)).get("url"));
		// Dropping url from the last category removes that whole entry, leaving two.
		assertEquals(2, JsonParser.parseDataList(cats.replace(",\"url\":\"z\"", "")).size());
		assertNull(JsonParser.parseDataList(null));

		String comments = "{\"data\":{\"count\":\"5\",\"data\":["
				+ "{\"comment\":\"c1\",\"create_time\":\"1\",\"alias\":\"\",\"account\":\"\",\"gid\":\"9\"},"
				+ "{\"comment\":\"c2\",\"create_time\":\"2\",\"alias\":\"\",\"account\":\"\",\"gid\":\"9\"}]}}";
		List<?> list = JsonParser.parseCommentList(comments);
		assertEquals(2, list.size());
		assertEquals("c2", ((Map<?, ?>) list.get(1)).get("comment"));
		// The outer count is copied into every comment map, not only the first.
		assertEquals("5", ((Map<?, ?>) list.get(1)).get("count"));
		// Removing gid from the last comment leaves only the first one.
		assertEquals(1, JsonParser.parseCommentList(comments.replace(",\"gid\":\"9\"}]", "}]")).size());

		// Each key maps to its own name and is followed by a comma, so the builder holds an
		// unclosed object that needs one more key and a brace.
		StringBuilder event = new StringBuilder("{");
		for (String key : new String[] { "id", "activity_name", "activity_shortname", "source_id", "start_time", "end_time",
				"is_activity", "country_id", "url", "wishing", "return_msg", "mode", "opt_id", "cate_str", "type1_credit",
				"type1_credit_banner", "type2_credit", "type2_credit_banner", "use_credit", "activity_banner", "create_time",
				"credit_big_product", "credit_small_product", "push_title", "push_description", "push_url", "push_img_url" })
			event.append('"').append(key).append("\":\"").append(key).append("\",");
		// The second event differs only in id, so the assertion on index 1 shows the later entry
		// is kept in its place.
		String last = event.toString().replace("\"id\":\"id\"", "\"id\":\"2\"") + "\"top_product_title\":\"t\"}";
		List<?> events = ResponseParser.parseActivities("{\"data\":[" + event + "\"top_product_title\":\"t\"}," + last + "]}");
		assertEquals(2, events.size());
		assertEquals("2", ((ActivityItem) events.get(1)).getId());
		try {
			// Unlike the list parsers above, a missing top_product_title is not skipped: the
			// JSONException reaches the caller.
			ResponseParser.parseActivities("{\"data\":[" + event + "\"x\":\"\"}]}");
			fail("an event without top_product_title is refused");
		} catch (JSONException expected) {
		}
	}

	@Test
	public void statusRepliesAndRecognitionRecord() throws JSONException {
		assertEquals("77", ResponseParser.parseGid("{\"status\":\"Success\",\"data\":{\"gid\":\"77\"}}"));
		// A non-success reply yields an empty gid rather than null or an exception.
		assertEquals("", ResponseParser.parseGid("{\"status\":\"failed\"}"));
		assertTrue(ResponseParser.isSuccess("{\"status\":\"Success\"}"));
		assertEquals(false, ResponseParser.isSuccess("{\"status\":\"failed\"}"));
		// p_name maps to getName, and shop_img is returned as given, without the host prefix that
		// product lists add.
		ApiRecord record = ResponseParser.parseRecord("{\"status\":\"matched\",\"uid\":\"7\",\"result\":[{\"pid\":\"201\","
				+ "\"p_name\":\"Green Phone\",\"opt_id\":\"2\",\"opt_name\":\"Electronics\",\"shop_img\":\"s.png\"}]}");
		assertEquals("matched", record.getStatus());
		ProductInfo product = record.getResult().get(0);
		assertEquals("Green Phone", product.getName());
		assertEquals("2", product.getOptId());
		assertEquals("s.png", product.getShopImg());
		try {
			// A reply without result fails with NullPointerException rather than JSONException,
			// and the test pins that.
			ResponseParser.parseRecord("{\"status\":\"failed\"}");
			fail("failed recognition");
		} catch (NullPointerException expected) {
		}
	}

	@Test
	public void callsReadTheHostEachTimeAndCarryTheGid() throws Exception {
		StubServer server = TestSupport.freshServer();
		IsnappApplication.getInstance().setGid("4242");
		// Nothing listens on port 1 of loopback, so the IOException shows that the client reads
		// the property at call time.
		System.setProperty("isnapp.server", "http://127.0.0.1:1");
		try {
			ApiClient.fetchInteractions("get_product_hot", 0, "");
			fail("host from the property");
		} catch (IOException expected) {
		}
		server = StubServer.start();
		// Offset 20 is sent as limit "20,10", an offset followed by a page size of ten; the stub
		// has four products from there on.
		assertEquals(4, ResponseParser.parseProductList(ApiClient.fetchInteractions("get_product_new", 20, "")).size());
		Map<String, String> last = server.requests().get(server.requests().size() - 1);
		assertEquals("4242", last.get("gid"));
		assertEquals("20,10", last.get("limit"));
		assertEquals("1", last.get("country_id"));

		// favourites at the api level: add, list by category, categories with counts, remove
		assertTrue(ResponseParser.isSuccess(ApiClient.addInteraction("201", "2", "1")));
		List<?> favourites = ResponseParser.parseProductList(ApiClient.fetchInteractions("interaction_product", 0, "2"));
		assertEquals(1, favourites.size());
		assertEquals("201", ((UserData) favourites.get(0)).getPid());
		assertEquals("1", ((UserData) favourites.get(0)).getInterStatus());
		// Filtering by opt_id 1 finds nothing, because the only favourite is in category 2.
		assertEquals(0, ResponseParser.parseProductList(ApiClient.fetchInteractions("interaction_product", 0, "1")).size());
		Category category = (Category) ResponseParser.parseOptions(ApiClient.fetchInteractionCategories()).get(0);
		assertEquals("Electronics", category.getName());
		assertEquals(2, category.getOid());
		assertEquals(1, category.getCount());
		assertTrue(ResponseParser.isSuccess(ApiClient.addInteraction("201", "2", "2")));
		// An empty category lists every favourite, so zero confirms the removal.
		assertEquals(0, ResponseParser.parseProductList(ApiClient.fetchInteractions("interaction_product", 0, "")).size());
	}
}
