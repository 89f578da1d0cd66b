/*
 * Drives the collection tab in history mode over four stored records with different outcomes and
 * categories, with a reset stub server answering recognition. One helper picks a popup category.
 * Another answers the delete dialog that the fragment starts through MainActivity, then pauses,
 * resumes and idles so that the list shows the result. Tests cover row labels and order, the
 * category filter, opening and re-recognising rows, single and bulk deletes with their intent
 * extras, records left pending, and cursor closing on empty queries.
 */
package com.solnero.isnapp.collection;

import static com.solnero.isnapp.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.solnero.isnapp.R;
import com.solnero.isnapp.activity.SearchResultActivity;
import com.solnero.isnapp.database.PhotoDetailInfo;
import com.solnero.isnapp.main.MainActivity;
import com.solnero.isnapp.stubserver.StubServer;

import dalvik.system.CloseGuard;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** The history mode of the collection tab in MainActivity, and the rules of its deletes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HistoryTest {

	private ActivityController<MainActivity> main;
	private CollectionFragment fragment;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		StubServer.start().reset();
		freshDb();
		// p1 is the only record stored with false in that slot, and its row is the only one
		// showing img_point.
		record("p1", 0xFFFF0000, 1, 1, "Books", false, "Red Notebook");
		record("p2", 0xFFFF0000, -1, -3, "none", true, null);
		record("p3", 0xFF00FF00, -2, -3, "none", true, null);
		record("p4", 0xFF0000FF, 1, 3, "Toys", true, "Blue Robot");
		main = Robolectric.buildActivity(MainActivity.class).setup();
		fragment = tab(main.get(), R.id.tab_collection);
		list = (ListView) main.get().findViewById(R.id.xlist_collection);
	}

	@After
	public void tearDown() {
		main.pause().stop().destroy();
	}

	private String name(int i) {
		return text(row(list, i), R.id.text_product_name);
	}

	/** Opens the category popup and picks entry i. */
	private void pickCategory(int i) {
		main.get().findViewById(R.id.ll_category).performClick();
		ListView popup = (ListView) fragment.categoryPopup.getContentView().findViewById(R.id.list_category);
		popup.performItemClick(popup.getAdapter().getView(i, null, popup), i, i);
		idle();
	}

	/** The request the fragment started through MainActivity, answered by the delete dialog's button. */
	private Intent answerDelete(int button) {
		// The request MainActivity started for a result carries the names to delete and the clear
		// flag.
		Intent request = shadowOf(main.get()).getNextStartedActivityForResult().intent;
		Activity dialog = Robolectric.buildActivity(HistoryItemDelDialogActivity.class, request).setup().get();
		dialog.findViewById(button).performClick();
		assertTrue(dialog.isFinishing());
		// Pause and resume with idle bring the list in line with what the dialog deleted.
		main.pause().resume();
		idle();
		return request;
	}

	@Test
	public void rowsAndCategoryPopup() {
		// Rows come newest first: p4, p3, p2, p1; the two unrecognised rows show status labels in
		// place of a product name.
		assertEquals(4, rows(list));
		assertEquals("Blue Robot", name(0));
		assertEquals("Toys", text(row(list, 0), R.id.text_category));
		assertEquals(View.GONE, row(list, 0).findViewById(R.id.img_point).getVisibility());
		assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.img_enter).getVisibility());
		assertEquals("未识别", name(1));
		assertEquals("识别失败", name(2));
		assertEquals("Red Notebook", name(3));
		assertEquals(View.VISIBLE, row(list, 3).findViewById(R.id.img_point).getVisibility());

		main.get().findViewById(R.id.ll_category).performClick();
		assertTrue(fragment.categoryPopup.isShowing());
		ListView popup = (ListView) fragment.categoryPopup.getContentView().findViewById(R.id.list_category);
		// The all entry first, then each category with its count; p2 and p3 fall under the same
		// uncategorised label.
		String[] expected = { "全部4件", "Books1件", "未分类2件", "Toys1件" };
		assertEquals(expected.length, popup.getAdapter().getCount());
		for (int i = 0; i < expected.length; i++) {
			View entry = popup.getAdapter().getView(i, null, popup);
			assertEquals(expected[i], text(entry, R.id.text_category_name) + text(entry, R.id.text_category_num));
		}
		popup.performItemClick(popup.getAdapter().getView(2, null, popup), 2, 2);
		assertFalse(fragment.categoryPopup.isShowing());
		// The header's category text follows the pick, and only the two matching records stay
		// listed.
		assertEquals("未分类", text(main.get().findViewById(android.R.id.content), R.id.text_category));
		assertEquals(2, rows(list));
		assertEquals("未识别", name(0));

		// Entry 0 brings back all four records.
		pickCategory(0);
		assertEquals(4, rows(list));
	}

	@Test
	public void recognisedRowOpensResultsAndMarksRead() {
		View mark = main.get().findViewById(R.id.img_tab_unread);
		assertEquals(View.VISIBLE, mark.getVisibility());
		// Row 3 is p1, at position 4; its photo name goes out in photo_name_key.
		list.performItemClick(row(list, 3), 4, 0);
		Intent started = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(SearchResultActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("p1", started.getStringExtra("photo_name_key"));
		// The record is marked read at once, but the tab mark only changes after idle.
		assertTrue(stored("p1").isRead());
		idle();
		assertEquals(View.INVISIBLE, mark.getVisibility());
	}

	@Test
	public void failedRowIsRecognisedAgain() throws Exception {
		// Row 2 is p2, a failed record; clicking it sends the photo for recognition again instead
		// of opening results.
		list.performItemClick(row(list, 2), 3, 0);
		// shown loading in place, the other records still listed
		assertEquals(4, rows(list));
		assertEquals("识别中…", name(2));
		// Waits until the stub's reply is stored as status 1 and the row shows the product; the
		// new result stays unread, so img_point shows.
		await(() -> stored("p2").getStatus() == 1 && "Red Notebook".equals(name(2)));
		assertEquals("Books", text(row(list, 2), R.id.text_category));
		assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.img_point).getVisibility());
		assertFalse(stored("p2").isRead());
		// The stored shop image now starts with the stub server's base URL and the scal_pic.php
		// prefix.
		assertTrue(((PhotoDetailInfo) db().getPhotoDetails("p2").get(0)).getShopImg().startsWith(StubServer.start().base() + "/scal_pic.php?img="));
	}

	@Test
	public void longPressDeletesOneRecord() {
		// A long press on row 1 targets p3 alone.
		list.getOnItemLongClickListener().onItemLongClick(list, row(list, 1), 2, 0);
		Intent request = answerDelete(R.id.tv_cancel);
		assertArrayEquals(new String[] { "p3" }, request.getStringArrayExtra("history_item_del_key"));
		assertNotNull(stored("p3"));
		assertEquals(4, rows(list));

		list.getOnItemLongClickListener().onItemLongClick(list, row(list, 1), 2, 0);
		answerDelete(R.id.tv_sure);
		assertNull(stored("p3"));
		// Only p3's photo file is removed; p2's file stays.
		assertFalse(photo("p3").exists());
		assertTrue(photo("p2").exists());
		assertEquals(3, rows(list));
	}

	@Test
	public void clearDeletesShownCategoryOrAll() {
		// Entry 2 lists the two uncategorised records, p3 and p2.
		pickCategory(2);
		// the popup opened and closed without a pick leaves the shown records in place
		main.get().findViewById(R.id.ll_category).performClick();
		fragment.categoryPopup.dismiss();
		main.get().findViewById(R.id.text_clear).performClick();
		Intent request = answerDelete(R.id.tv_sure);
		// With one category shown, the flag is false and the extra lists only the shown names,
		// newest first.
		assertFalse(request.getBooleanExtra("history_clear_flag_key", true));
		assertArrayEquals(new String[] { "p3", "p2" }, request.getStringArrayExtra("history_item_del_key"));
		assertNull(stored("p2"));
		assertNull(stored("p3"));
		assertFalse(photo("p2").exists());
		// p1 and p4 remain.
		assertEquals(2, db().getPhotosByOid(-4).size());
		// the emptied category has nothing left to clear
		main.get().findViewById(R.id.text_clear).performClick();
		// An emptied category still opens the dialog, with an empty name array, and confirming
		// deletes nothing.
		assertArrayEquals(new String[0], answerDelete(R.id.tv_sure).getStringArrayExtra("history_item_del_key"));
		assertEquals(2, db().getPhotosByOid(-4).size());

		pickCategory(0);
		main.get().findViewById(R.id.text_clear).performClick();
		request = answerDelete(R.id.tv_sure);
		// From the all entry the flag is true; confirming removes every record and photo, shows
		// the empty view and hides the unread mark.
		assertTrue(request.getBooleanExtra("history_clear_flag_key", false));
		assertNull(db().getPhotosByOid(-4));
		assertFalse(photo("p1").exists());
		assertEquals(View.VISIBLE, main.get().findViewById(R.id.ll_no_history).getVisibility());
		assertEquals(View.INVISIBLE, main.get().findViewById(R.id.img_tab_unread).getVisibility());
	}

	@Test
	public void pendingRecordsFoundAtStartBecomeFailed() throws Exception {
		// p5 is stored after MainActivity was built, so selecting the tab again is what loads it
		// and rewrites it.
		record("p5", 0xFF00FF00, 0, 2, "Electronics", false, null);
		tab(main.get(), R.id.tab_collection);
		// Its status becomes -1 and its oid -3, the same values as the failed p2 record.
		assertEquals(-1, stored("p5").getStatus());
		assertEquals(-3, stored("p5").getOid());
		list = (ListView) main.get().findViewById(R.id.xlist_collection);
		// As the newest record, p5 is shown in row 0.
		assertEquals("识别失败", name(0));
	}

	/** Queries that match nothing close their cursors: CloseGuard sees each cursor opened closed again. */
	@Test
	public void emptyQueriesCloseTheirCursors() {
		final Set<Throwable> open = Collections.synchronizedSet(new HashSet<Throwable>());
		CloseGuard.Tracker old = CloseGuard.getTracker();
		// The tracker keeps each open site whose message mentions Cursor and drops it on close, so
		// anything left in the set was never closed.
		CloseGuard.setTracker(new CloseGuard.Tracker() {
			public void open(Throwable site) {
				if (site.getMessage().contains("Cursor"))
					open.add(site);
			}

			public void close(Throwable site) {
				open.remove(site);
			}
		});
		try {
			// Once p1 is read, no record is unread, and each query below matches nothing and
			// returns null.
			db().markAsRead("p1");
			assertNull(db().getUnreadPhotos());
			assertNull(db().getPhotosBySourceFlag(1));
			assertNull(db().getPhotosByOid(5));
			assertNull(db().getPhotoDetails("p2"));
		} finally {
			// The old tracker is put back even when an assertion fails, before the open set is
			// checked.
			CloseGuard.setTracker(old);
		}
		assertEquals(0, open.size());
	}
}
