/*
 * Runs MainActivity's collection tab in favourites mode against a fresh stub server and database,
 * with favourites added through ApiClient under this device's gid. One test walks the whole flow:
 * the empty state, two pages, the category popup and its filter, toggling a favourite, and opening
 * a detail. limits() reads the server's request log to check the offset and category each page
 * request carried.
 */
package com.solnero.isnapp.collection;

import static com.solnero.isnapp.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.solnero.isnapp.R;
import com.solnero.isnapp.api.ApiClient;
import com.solnero.isnapp.api.ResponseParser;
import com.solnero.isnapp.database.PhotoDetailInfo;
import com.solnero.isnapp.detail.ProductDetailActivity;
import com.solnero.isnapp.main.MainActivity;
import com.solnero.isnapp.stubserver.StubServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** The favourites mode of the collection tab, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FavouritesTest {

	private StubServer server;
	private String gid;
	private ActivityController<MainActivity> main;
	private CollectionFragment fragment;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		server = freshServer();
		// The returned gid is the key the stub uses for this device's favourites, checked after
		// each toggle.
		gid = loginDevice("collection-device");
		freshDb();
		main = Robolectric.buildActivity(MainActivity.class).setup();
		fragment = tab(main.get(), R.id.tab_collection);
		list = (ListView) main.get().findViewById(R.id.xlist_collection);
	}

	@After
	public void tearDown() {
		main.pause().stop().destroy();
	}

	/**
	 * Gives "opt_id|limit" for each interaction_product request in the order sent; an empty opt_id
	 * leaves nothing before the bar.
	 */
	private List<String> limits() {
		List<String> limits = new ArrayList<String>();
		for (Map<String, String> r : server.requests())
			if ("interaction_product".equals(r.get("type")))
				limits.add(r.get("opt_id") + "|" + r.get("limit"));
		return limits;
	}

	@Test
	public void favouritesPagedFilteredToggledAndOpened() throws Exception {
		View empty = main.get().findViewById(R.id.ll_no_favorite);
		main.get().findViewById(R.id.btn_favorite).performClick();
		// With no favourites yet, the first load shows the empty view; that load is entry 0 of
		// limits().
		await(() -> empty.getVisibility() == View.VISIBLE);

		// Twelve favourites give one full page of ten and a second page of two.
		for (String pid : new String[] { "101", "102", "103", "104", "105", "106", "107", "108", "109", "110", "201", "202" })
			assertTrue(ResponseParser.isSuccess(ApiClient.addInteraction(pid, "2", "1")));
		fragment.onRefresh();
		await(() -> rows(list) == 10);
		assertEquals(View.GONE, empty.getVisibility());
		View first = row(list, 0);
		assertEquals("Forest Radio", text(first, R.id.text_product_name));
		assertEquals("Electronics", text(first, R.id.text_category));
		assertEquals(R.drawable.ic_collect_like, icon(first.findViewById(R.id.imgbtn_favorite)));
		fragment.onLoadMore();
		await(() -> rows(list) == 12);
		assertEquals("Red Notebook", text(row(list, 11), R.id.text_product_name));

		// popup: all + each favourite category with counts; a pick filters from offset 0
		main.get().findViewById(R.id.ll_category).performClick();
		ListView popup = (ListView) fragment.categoryPopup.getContentView().findViewById(R.id.list_category);
		await(() -> popup.getAdapter().getCount() == 3);
		// Each label is the category name joined to its count: the all entry first, then one entry
		// per favourite category.
		String[] expected = { "全部12件", "Books10件", "Electronics2件" };
		for (int i = 0; i < expected.length; i++) {
			View entry = popup.getAdapter().getView(i, null, popup);
			assertEquals(expected[i], text(entry, R.id.text_category_name) + text(entry, R.id.text_category_num));
		}
		popup.performItemClick(popup.getAdapter().getView(2, null, popup), 2, 2);
		await(() -> rows(list) == 2);
		assertEquals("Green Phone", text(row(list, 1), R.id.text_product_name));
		List<String> limits = limits();
		// Entry 1 is the refresh at offset 0 and entry 2 the load-more at offset 10; the category
		// pick starts again at offset 0 with opt_id 2.
		assertEquals("|0,10", limits.get(1));
		assertEquals("|10,10", limits.get(2));
		assertEquals("2|0,10", limits.get(limits.size() - 1));

		// unfavourite flips the icon, a second tap favourites again
		View row = row(list, 0);
		ImageButton favourite = (ImageButton) row.findViewById(R.id.imgbtn_favorite);
		favourite.performClick();
		await(() -> icon(favourite) == R.drawable.ic_collect_like_no);
		assertFalse(server.favourites(gid).contains("202"));
		favourite.performClick();
		await(() -> icon(favourite) == R.drawable.ic_collect_like);
		assertTrue(server.favourites(gid).contains("202"));

		// a row opens the detail, also while a refresh is pending
		View shown = row(list, 1);
		fragment.onRefresh();
		// Position 2 picks row index 1, Green Phone, as the detail extras confirm.
		list.performItemClick(shown, 2, 0);
		Intent detail = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
		PhotoDetailInfo info = (PhotoDetailInfo) detail.getSerializableExtra("product_detail_key");
		assertEquals("201", info.getPid());
		assertEquals("Green Phone", info.getPName());
	}
}
