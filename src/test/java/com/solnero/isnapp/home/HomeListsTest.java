/*
 * Exercises the home tab's two product lists, the favourite toggle on a list row, and the category
 * grid through CategoryActivity into product detail, all against a fresh StubServer and a
 * logged-in device for each test. Helpers imitate device input: drag, pullDown and pullUp send
 * touch sequences with a main-looper idle between moves, and row scrolls an item into view before
 * reading its child view. limits reads back the "limit" parameter the server recorded for one
 * request type, in request order. Each test starts an activity, waits with await until its list
 * holds data, and then checks both the views and that ordered request history.
 */
package com.solnero.isnapp.home;

import static com.solnero.isnapp.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solnero.isnapp.R;
import com.solnero.isnapp.activity.CategoryActivity;
import com.solnero.isnapp.api.ApiClient;
import com.solnero.isnapp.api.UserData;
import com.solnero.isnapp.database.PhotoDetailInfo;
import com.solnero.isnapp.detail.ProductDetailActivity;
import com.solnero.isnapp.fragment.CategoryFragment;
import com.solnero.isnapp.home.hotest.HotestFragment;
import com.solnero.isnapp.home.latest.LatestFragment;
import com.solnero.isnapp.main.MainActivity;
import com.solnero.isnapp.pla.pullrefresh.XListView;
import com.solnero.isnapp.stubserver.StubServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Home lists, favourite on a product row, category grid -> CategoryActivity -> detail. */
@RunWith(RobolectricTestRunner.class)
public class HomeListsTest {

	/**
	 * Replaced for each test by freshServer. Its requests() log is what limits and the favourite
	 * checks read.
	 */
	private StubServer server;
	/**
	 * The gid returned by the device login. It is used to read this user's favourites from the
	 * server.
	 */
	private String gid;

	@Before
	public void setUp() throws Exception {
		server = freshServer();
		// The login runs before any test builds MainActivity.
		gid = loginDevice("lists-device");
	}

	/**
	 * Advances the main looper by 50 ms of fake time and runs work that falls due in that window.
	 * It is called after each input step so that layout and callbacks catch up.
	 */
	private static void frame() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	private static List<UserData> items(ListView list) {
		// The lists carry header views, so their adapter is a HeaderViewListAdapter. Unwrapping it
		// yields only data items, so index 0 is the first product rather than the header.
		android.widget.ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		List<UserData> items = new ArrayList<UserData>();
		for (int i = 0; i < adapter.getCount(); i++)
			items.add((UserData) adapter.getItem(i));
		return items;
	}

	/** A finger drag on the list, laid out between moves as on a device. */
	private static void drag(ListView list, float fromY, float toY) {
		// All events share one downTime t. Event times step by 10 ms, and ACTION_UP comes at
		// t+120.
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		// Ten equal steps. For pullDown, 50 to 450 moves 40 px per step: 90, 130, and so on up to
		// 450.
		for (int i = 1; i <= 10; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
			// Laying out between moves lets the list update its header or scroll position before
			// the next event is measured.
			frame();
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, toY, 0));
		frame();
	}

	private static void pullDown(ListView list) {
		// Position 0 puts the header at the top, so the 400 px downward drag pulls the refresh
		// header.
		list.setSelection(0);
		frame();
		drag(list, 50, 450);
	}

	private static void pullUp(ListView list) {
		// Selecting the last position brings the end of the list on screen, so an upward drag
		// reaches load-more.
		list.setSelection(list.getCount() - 1);
		frame();
		drag(list, 400, 50);
	}

	/** The submit_api.php requests of one type, as "limit" values. */
	private List<String> limits(String type) {
		List<String> limits = new ArrayList<String>();
		// Other request types are skipped and order is kept, so the result is a history such as
		// ["0,10", "10,10"].
		for (Map<String, String> r : server.requests())
			if (type.equals(r.get("type")))
				limits.add(r.get("limit"));
		return limits;
	}

	private static ListView listOf(Fragment fragment) {
		// The home fragments and CategoryActivity share the xlist_pla id.
		return (ListView) fragment.getView().findViewById(R.id.xlist_pla);
	}

	private static View row(ListView list, int item) {
		// Adapter position item+1 skips the header at position 0. setSelection scrolls that row
		// into view before it is looked up.
		list.setSelection(item + 1);
		frame();
		// getChildAt takes an on-screen index, so the first visible position is subtracted. For
		// example, item 2 with first visible position 1 gives child 2.
		return list.getChildAt(item + 1 - list.getFirstVisiblePosition());
	}

	private static int icon(View row) {
		// Returns the drawable resource the favourite button background was created from. Tests
		// compare it with ic_btn_favorite_normal or ic_btn_favorite_press.
		return shadowOf(row.findViewById(R.id.imgbtn_favorite).getBackground()).getCreatedFromResId();
	}

	private HomeFragment home(MainActivity main) {
		// Idles first so that MainActivity's fragment is in main_container before it is looked up.
		frame();
		return (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
	}

	/**
	 * Finds a pager page by class among the home fragment's children. It fails the test instead of
	 * returning null.
	 */
	private static Fragment child(HomeFragment home, Class<?> type) {
		for (Fragment f : home.getChildFragmentManager().getFragments())
			if (type.isInstance(f))
				return f;
		throw new AssertionError(type + " not in the pager");
	}

	private static String openedPid(android.app.Activity from) {
		// Consumes the next started intent, so each call checks a fresh start.
		Intent detail = shadowOf(from).getNextStartedActivity();
		assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
		// Returns the pid of the PhotoDetailInfo passed under product_detail_key.
		return ((PhotoDetailInfo) detail.getSerializableExtra("product_detail_key")).getPid();
	}

	@Test
	public void homeListsFillRefreshPageAndSwitchTabs() throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		HomeFragment home = home(main);
		ListView hot = listOf(child(home, HotestFragment.class));
		ListView latest = listOf(child(home, LatestFragment.class));
		// Each list fills its first page of 10 with a single request at offset 0, limit 10.
		await(() -> items(hot).size() == 10 && items(latest).size() == 10);
		assertEquals(List.of("0,10"), limits("get_product_hot"));
		assertEquals(List.of("0,10"), limits("get_product_new"));
		// a tap while a refresh is pending opens the row shown
		View shown = row(latest, 0);
		((LatestFragment) child(home, LatestFragment.class)).onRefresh();
		// Position 1 is item 0 after the header. The opened pid must match the current item 0
		// while the refresh from onRefresh is still pending.
		latest.performItemClick(shown, 1, 0);
		assertEquals(items(latest).get(0).getPid(), openedPid(main));
		// hottest first by attention count; latest first by creation time; rows show them
		List<UserData> first = items(hot);
		for (int i = 1; i < first.size(); i++)
			assertTrue(Integer.parseInt(first.get(i - 1).getInterCount()) >= Integer.parseInt(first.get(i).getInterCount()));
		for (int i = 1; i < 10; i++)
			assertTrue(items(latest).get(i - 1).getCreateTime().compareTo(items(latest).get(i).getCreateTime()) >= 0);
		View row = row(hot, 0);
		// The first hot row shows the name and attention count of item 0.
		assertEquals(first.get(0).getProductName(), ((TextView) row.findViewById(R.id.text_product_name)).getText().toString());
		assertEquals(first.get(0).getInterCount(), ((TextView) row.findViewById(R.id.text_attention_num)).getText().toString());

		// load more appends the next page, offset = items received; the last page is short
		pullUp(hot);
		// The second page is requested at offset 10, giving 20 items.
		await(() -> items(hot).size() == 20);
		pullUp(hot);
		// The third page, at offset 20, brings only 4 items, so the count stops at 24.
		await(() -> items(hot).size() == 24);
		assertEquals(List.of("0,10", "10,10", "20,10"), limits("get_product_hot"));
		// Appending leaves the first item at index 0.
		assertEquals(first.get(0).getPid(), items(hot).get(0).getPid());

		((XListView) hot).setRefreshTime("10:30");
		// setRefreshTime writes the given text into the header's time label.
		assertEquals("10:30", ((TextView) hot.findViewById(R.id.xlistview_header_time)).getText().toString());
		// pull refresh starts again at the first page and replaces the list
		pullDown(hot);
		// Refresh replaces rather than appends: the count falls from 24 back to 10.
		await(() -> items(hot).size() == 10);
		assertEquals(List.of("0,10", "10,10", "20,10", "0,10"), limits("get_product_hot"));
		pullUp(hot);
		await(() -> items(hot).size() == 20);
		// The fifth request uses offset 10, the size of the refreshed list, not 24.
		assertEquals("10,10", limits("get_product_hot").get(4));

		// tab click and swipe select the page and colour its tab
		TextView hotTab = (TextView) home.getView().findViewById(R.id.text_hotest);
		TextView latestTab = (TextView) home.getView().findViewById(R.id.text_latest);
		// The resolved colour for a selected tab, compared with the tabs' text colours.
		int selected = main.getResources().getColor(R.color.text_cursor_title_select_color);
		latestTab.performClick();
		frame();
		// Page 1 is the latest list.
		assertEquals(1, home.pager.getCurrentItem());
		assertEquals(selected, latestTab.getCurrentTextColor());
		long t = SystemClock.uptimeMillis();
		int width = home.pager.getWidth();
		// A rightward swipe from 10% to 90% of the pager width, in eight steps of 10%, moves from
		// page 1 back to page 0.
		home.pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, width / 10, 100, 0));
		for (int i = 1; i <= 8; i++) {
			home.pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, width / 10 + width * i / 10, 100, 0));
			frame();
		}
		home.pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, width * 9 / 10, 100, 0));
		frame();
		assertEquals(0, home.pager.getCurrentItem());
		assertEquals(selected, hotTab.getCurrentTextColor());
		// The latest tab loses the selected colour once the hot page is current.
		assertFalse(selected == latestTab.getCurrentTextColor());
	}

	@Test
	public void favouriteIconAddsAndRemovesOnServer() throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		ListView hot = listOf(child(home(main), HotestFragment.class));
		await(() -> items(hot).size() == 10);
		String pid = items(hot).get(2).getPid();
		// Row 2 starts unfavourited.
		assertEquals(R.drawable.ic_btn_favorite_normal, icon(row(hot, 2)));

		// A tap on the favourite button sends add_interaction. The icon changes to pressed once
		// the server has taken it.
		row(hot, 2).findViewById(R.id.imgbtn_favorite).performClick();
		await(() -> icon(row(hot, 2)) == R.drawable.ic_btn_favorite_press);
		// The server then holds exactly this pid as the user's favourite.
		assertEquals(List.of(pid), server.favourites(gid));
		// The toggle is the newest request. ope is "1" for adding and "2" on the second tap, which
		// removes it.
		Map<String, String> sent = server.requests().get(server.requests().size() - 1);
		assertEquals("add_interaction", sent.get("type"));
		assertEquals("1", sent.get("ope"));
		assertEquals("2", sent.get("itype"));

		row(hot, 2).findViewById(R.id.imgbtn_favorite).performClick();
		await(() -> icon(row(hot, 2)) == R.drawable.ic_btn_favorite_normal);
		assertTrue(server.favourites(gid).isEmpty());
		assertEquals("2", server.requests().get(server.requests().size() - 1).get("ope"));

		// a failed toggle keeps the state and the icon
		server.setDown(true);
		row(hot, 2).findViewById(R.id.imgbtn_favorite).performClick();
		Thread.sleep(500);
		frame();
		server.setDown(false);
		// InterStatus stays "0" and the icon stays normal.
		assertEquals("0", items(hot).get(2).getInterStatus());
		assertEquals(R.drawable.ic_btn_favorite_normal, icon(row(hot, 2)));

		// a listed favourite shows as one after a refresh
		ApiClient.addInteraction(items(hot).get(0).getPid(), "2", "1");
		pullDown(hot);
		// Waits until the reload has completed and item 0 reports status "1".
		await(() -> items(hot).size() == 10 && "1".equals(items(hot).get(0).getInterStatus()));
		assertEquals(R.drawable.ic_btn_favorite_press, icon(row(hot, 0)));
	}

	@Test
	public void categoryGridOpensPagedCategoryListAndDetail() throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// The category tab replaces the home fragment in main_container.
		main.findViewById(R.id.tab_category).performClick();
		frame();
		CategoryFragment fragment = (CategoryFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
		GridView grid = (GridView) fragment.getView().findViewById(R.id.gridView);
		// The four categories load asynchronously. The extra frame lays out the grid's children
		// before getChildAt is used.
		await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
		frame();
		assertEquals("Books", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_category)).getText().toString());
		assertEquals("Home", ((TextView) grid.getChildAt(3).findViewById(R.id.tv_category)).getText().toString());

		// Tapping the first category starts CategoryActivity with oid "1".
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(CategoryActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("1", intent.getStringExtra("oid"));

		// Builds CategoryActivity from that intent so that it gets the same extras.
		CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
		assertEquals("Books", ((TextView) category.findViewById(R.id.text_category_title)).getText().toString());
		ListView list = (ListView) category.findViewById(R.id.xlist_pla);
		// Category 1 holds 12 products: a full page of 10, then 2.
		await(() -> items(list).size() == 10);
		pullUp(list);
		await(() -> items(list).size() == 12);
		// Every row belongs to the opened category.
		for (UserData item : items(list))
			assertEquals("1", item.getOptId());
		// an empty page leaves the offset where it was
		pullUp(list);
		// The third load-more sends offset 12, the number of items held, and gets nothing back.
		// Waiting on the request count, then sleeping and idling, lets the empty response be
		// handled.
		await(() -> limits("get_product_cate").size() == 3);
		Thread.sleep(100);
		frame();
		assertEquals(List.of("0,10", "10,10", "12,10"), limits("get_product_cate"));
		pullUp(list);
		// Because the empty page added no items, the fourth request repeats offset 12.
		await(() -> limits("get_product_cate").size() == 4);
		assertEquals("12,10", limits("get_product_cate").get(3));
		assertEquals(12, items(list).size());
		// a tap while a refresh is pending opens the row shown
		View shown = row(list, 0);
		// The refresh is started directly. The tap below still targets the row shown before the
		// reload replaces the list.
		category.onRefresh();
		list.performItemClick(shown, 1, 0);
		assertEquals(items(list).get(0).getPid(), openedPid(category));
		// The refresh then cuts the list back to the first page of 10.
		await(() -> items(list).size() == 10);

		// a row opens the detail with that product
		UserData product = items(list).get(9);
		View row = row(list, 9);
		// Item 9 is the last of the page. Position 10 counts the header.
		list.performItemClick(row, 10, 0);
		Intent detail = shadowOf(category).getNextStartedActivity();
		assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
		PhotoDetailInfo info = (PhotoDetailInfo) detail.getSerializableExtra("product_detail_key");
		assertEquals(product.getPid(), info.getPid());
		assertEquals(product.getProductName(), info.getPName());

		// The back button finishes the activity.
		category.findViewById(R.id.imgbtn_back).performClick();
		assertTrue(category.isFinishing());
	}
}
