/*
 * Opens ProductDetailActivity with a product taken from the stub server's hot list and checks its
 * shop row, comments and sharing, with gid 7007 set on the application so that posted comments can
 * be traced. product() copies a listed product into a PhotoDetailInfo, and requests() counts
 * logged requests by type. The comment tests rely on pages of two, newest first; the load-more row
 * hides on the last page, and the first page is reloaded after each post.
 */
package com.solnero.isnapp.detail;

import static com.solnero.isnapp.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solnero.isnapp.R;
import com.solnero.isnapp.adapter.SearchResultAdapter;
import com.solnero.isnapp.adapter.ShopListAdapter;
import com.solnero.isnapp.api.ApiClient;
import com.solnero.isnapp.api.ResponseParser;
import com.solnero.isnapp.api.UserData;
import com.solnero.isnapp.application.IsnappApplication;
import com.solnero.isnapp.database.PhotoDetailInfo;
import com.solnero.isnapp.stubserver.StubServer;
import com.solnero.isnapp.util.CommonUtils;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The product detail and its shop row, its comments, and sharing. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {

	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = freshServer();
		IsnappApplication.getInstance().setGid("7007");
	}

	/** A hot-list product, handed over as the home list does (HotestItemClickListener). */
	private static PhotoDetailInfo product(String pid) throws Exception {
		// Scans offsets 0, 10 and 20 of the hot list; a pid not found in those thirty slots fails
		// with an AssertionError naming it.
		for (int page = 0; page < 30; page += 10) {
			List<?> list = ResponseParser.parseProductList(ApiClient.fetchInteractions("get_product_hot", page, ""));
			for (Object o : list) {
				if (pid.equals(((UserData) o).getPid())) {
					PhotoDetailInfo info = new PhotoDetailInfo();
					CommonUtils.copyHistoryFields((UserData) o, info);
					return info;
				}
			}
		}
		throw new AssertionError(pid);
	}

	private static ProductDetailActivity open(PhotoDetailInfo product) {
		Intent intent = new Intent().putExtra("product_detail_key", product);
		return Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
	}

	private static String commentAt(ProductDetailActivity a, int i) {
		LinearLayout list = a.findViewById(R.id.ll_detail_comment);
		return ((TextView) list.getChildAt(i).findViewById(R.id.tv_comment)).getText().toString();
	}

	/**
	 * Counts logged requests whose type matches, to show whether a request was sent or not.
	 */
	private int requests(String type) {
		int n = 0;
		for (Map<String, String> r : server.requests()) if (type.equals(r.get("type"))) n++;
		return n;
	}

	@Test
	public void detailShowsProductAndShopRowOpensItsPage() throws Exception {
		PhotoDetailInfo product = product("203");
		ProductDetailActivity a = open(product);
		assertEquals("Lime Speaker", ((TextView) a.findViewById(R.id.text_detail_product_name)).getText().toString());
		assertEquals(View.VISIBLE, a.findViewById(R.id.llout_comment).getVisibility());
		ListView shops = a.findViewById(R.id.listview_detail_shop);
		assertEquals(1, shops.getAdapter().getCount());
		View row = shops.getAdapter().getView(0, null, shops);
		assertEquals("Lime Speaker", ((TextView) row.findViewById(R.id.text_shop_name)).getText().toString());
		// The price is shown with a currency sign in front of the stored value.
		assertEquals("￥23.21", ((TextView) row.findViewById(R.id.text_product_price)).getText().toString());
		// the shop icon loads from the server
		final ImageView shopIcon = row.findViewById(R.id.img_shop);
		// The icon loads off the main thread, so the test waits for a drawable.
		await(() -> shopIcon.getDrawable() != null);

		shops.performItemClick(row, 0, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ShoppingWebViewActivity.class.getName(), next.getComponent().getClassName());
		// The shop URL travels in product_shopping_url_key, and the web view loads it unchanged.
		assertEquals("http://shop.example/item/203", next.getStringExtra("product_shopping_url_key"));
		ShoppingWebViewActivity web = Robolectric.buildActivity(ShoppingWebViewActivity.class, next).setup().get();
		assertEquals("http://shop.example/item/203", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
		web.findViewById(R.id.imgbtn_back).performClick();
		assertTrue(web.isFinishing());
		a.findViewById(R.id.imgbtn_back).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void commentsPageAddAndRejectEmpty() throws Exception {
		ProductDetailActivity a = open(product("101"));
		LinearLayout list = a.findViewById(R.id.ll_detail_comment);
		View more = a.findViewById(R.id.rl_load_more);
		// The first page holds two comments, newest first, and each row shows its own author.
		await(() -> list.getChildCount() == 2);
		assertEquals("Arrived fast", commentAt(a, 0));
		assertEquals("Good value", commentAt(a, 1));
		// each row shows its own author
		assertEquals("isn_9003", text(list.getChildAt(0), R.id.tv_nick_name));
		assertEquals("isn_9002", text(list.getChildAt(1), R.id.tv_nick_name));
		assertEquals(View.VISIBLE, more.getVisibility());

		more.performClick();
		await(() -> list.getChildCount() == 3);
		assertEquals("Nice paper", commentAt(a, 2));
		assertEquals("isn_9001", text(list.getChildAt(2), R.id.tv_nick_name));
		// The third comment is the last one, so the load-more row hides.
		assertEquals(View.GONE, more.getVisibility());

		EditText input = a.findViewById(R.id.edt_add_msg);
		input.setText("Bright and loud");
		a.findViewById(R.id.tv_send_msg).performClick();
		// A post reloads from the first page: two rows with the new comment on top, the input
		// cleared and load-more shown again.
		await(() -> list.getChildCount() == 2 && "Bright and loud".equals(commentAt(a, 0)));
		assertEquals("Bright and loud", server.comments("101").get(0).get("comment"));
		// The stub stores the comment under the application's gid.
		assertEquals("7007", server.comments("101").get(0).get("gid"));
		assertEquals("", input.getText().toString());
		assertEquals(View.VISIBLE, more.getVisibility());
		more.performClick();
		// The second page adds two more, so Good value moves to index 2.
		await(() -> list.getChildCount() == 4);
		assertEquals("Good value", commentAt(a, 2));

		int sent = requests("add_comment");
		a.findViewById(R.id.tv_send_msg).performClick();
		// Empty input raises a toast and sends no add_comment request.
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		// The pause gives any stray request time to reach the stub before the counts are compared.
		Thread.sleep(200);
		assertEquals(sent, requests("add_comment"));
		assertEquals(4, server.comments("101").size());
	}

	@Test
	public void twoQuickLoadMoreTapsShowEachPageOnce() throws Exception {
		// Two extra comments make five in all, three pages of two, with Light and Sturdy on the
		// first page.
		ApiClient.postComment("add_comment", "101", "0", "Sturdy");
		ApiClient.postComment("add_comment", "101", "0", "Light");
		ProductDetailActivity a = open(product("101"));
		LinearLayout list = a.findViewById(R.id.ll_detail_comment);
		await(() -> list.getChildCount() == 2);
		View more = a.findViewById(R.id.rl_load_more);
		more.performClick();
		// Waits until the second page's reply is queued on the activity's handler as message 2 but
		// not yet handled.
		while (!a.handler.hasMessages(2))
			Thread.sleep(10);
		// the second page arrives before the first is shown
		more.performClick();
		// Three get_comment requests mean both taps went out; the extra sleep lets the last reply
		// land before the looper runs.
		while (requests("get_comment") < 3)
			Thread.sleep(10);
		Thread.sleep(300);
		await(() -> list.getChildCount() == 5);
		// Each page appears once and in order, with no repeated rows.
		assertEquals("Arrived fast", commentAt(a, 2));
		assertEquals("Good value", commentAt(a, 3));
		assertEquals("Nice paper", commentAt(a, 4));
	}

	@Test
	public void recycledRowOfAFreeItemShowsNoPrice() throws Exception {
		ProductDetailActivity a = open(product("101"));
		ListView parent = a.findViewById(R.id.listview_detail_shop);
		ShopItem paidShop = new ShopItem(), freeShop = new ShopItem();
		paidShop.setPrice("5.00");
		freeShop.setPrice("0.00");
		ShopListAdapter shops = new ShopListAdapter(a, List.of(paidShop, freeShop));
		// Row 1 reuses row 0's view, and a price of 0.00 leaves the label empty instead of keeping
		// 5.00.
		assertEquals("", text(shops.getView(1, shops.getView(0, null, parent), parent), R.id.text_product_price));
		PhotoDetailInfo paid = new PhotoDetailInfo(), free = new PhotoDetailInfo();
		paid.setPrice("5.00");
		free.setPrice("0.00");
		SearchResultAdapter results = new SearchResultAdapter(a, List.of(paid, free));
		// The search result adapter shows the same empty label when it reuses a row.
		assertEquals("", text(results.getView(1, results.getView(0, null, parent), parent), R.id.text_search_result_product_price));
	}

	@Test
	public void shareCompletesThroughTheStandIn() throws Exception {
		ProductDetailActivity a = open(product("101"));
		LinearLayout list = a.findViewById(R.id.ll_detail_comment);
		await(() -> list.getChildCount() == 2);
		a.findViewById(R.id.imgbtn_shared).performClick();
		// The share tap posts work to the main looper rather than finishing at once; running that
		// work leaves the activity open.
		assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
		idle();
		assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
		assertFalse(a.isFinishing());
	}
}
