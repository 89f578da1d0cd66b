/*
 * Exercises the history selection screen with its confirm dialog, and the clear-all dialog, over
 * three stored records a, b and c with photo files. answer() builds a dialog activity from an
 * intent, presses a button on the latest AlertDialog and checks that the activity finishes. The
 * same request intent is reused for cancel and then confirm. The dialog activity does the deleting
 * itself; the selection screen only shows the change after the result arrives and it is paused and
 * resumed.
 */
package com.solnero.isnapp.collection;

import static com.solnero.isnapp.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.solnero.isnapp.R;
import com.solnero.isnapp.collection.history.HistoryChooseActivity;
import com.solnero.isnapp.collection.history.HistoryChooseDialogActivity;
import com.solnero.isnapp.collection.history.HistoryClearActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** HistoryChooseActivity with its delete dialog, and HistoryClearActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HistoryChooseTest {

	@Before
	public void setUp() throws Exception {
		freshDb();
		record("a", 0xFFFF0000, 1, 1, "Books", true, "Red Notebook");
		record("b", 0xFF00FF00, -1, -3, "none", true, null);
		record("c", 0xFF0000FF, -2, -3, "none", true, null);
	}

	/**
	 * Returns the dialog activity so that callers can read its result code; idle() runs the work
	 * the button posts before the finishing check.
	 */
	private <T extends Activity> T answer(Class<T> type, Intent intent, int button) {
		T dialog = Robolectric.buildActivity(type, intent).setup().get();
		AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		alert.getButton(button).performClick();
		idle();
		assertTrue(dialog.isFinishing());
		return dialog;
	}

	@Test
	public void chooseAndDelete() {
		ActivityController<HistoryChooseActivity> controller = Robolectric.buildActivity(HistoryChooseActivity.class).setup();
		HistoryChooseActivity activity = controller.get();
		ListView list = (ListView) activity.findViewById(R.id.xlist_history_choose);
		assertEquals(3, rows(list));
		assertEquals("2026年12月1日 10:5", text(row(list, 0), R.id.text_time));

		// nothing chosen: delete does nothing
		activity.findViewById(R.id.imgbtn_delete).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());

		// choose the newest two (c, b)
		((CheckBox) row(list, 0).findViewById(R.id.cb_history_choose)).performClick();
		((CheckBox) row(list, 1).findViewById(R.id.cb_history_choose)).performClick();
		assertTrue(((CheckBox) row(list, 1).findViewById(R.id.cb_history_choose)).isChecked());
		assertFalse(((CheckBox) row(list, 2).findViewById(R.id.cb_history_choose)).isChecked());
		activity.findViewById(R.id.imgbtn_delete).performClick();
		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(HistoryChooseDialogActivity.class.getName(), request.getComponent().getClassName());
		// The chosen names arrive in list order, newest first.
		assertArrayEquals(new String[] { "c", "b" }, request.getStringArrayExtra("history_choose_list_key"));

		// cancel keeps everything
		Activity dialog = answer(HistoryChooseDialogActivity.class, request, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(dialog).getResultCode());
		assertNotNull(stored("c"));
		assertTrue(photo("c").exists());

		// confirm deletes the chosen records and photos
		dialog = answer(HistoryChooseDialogActivity.class, request, DialogInterface.BUTTON_POSITIVE);
		// The records and photos are already gone before the list hears of the result, so the
		// deletes happen inside the dialog activity; record a is untouched.
		assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
		assertNull(stored("c"));
		assertNull(stored("b"));
		assertFalse(photo("b").exists());
		assertNotNull(stored("a"));
		assertTrue(photo("a").exists());

		// the list drops them
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
		// The list reloads on resume, not on receiving the result.
		controller.pause().resume();
		assertEquals(1, rows(list));
		assertFalse(activity.isFinishing());

		// deleting the last one closes the screen
		((CheckBox) row(list, 0).findViewById(R.id.cb_history_choose)).performClick();
		activity.findViewById(R.id.imgbtn_delete).performClick();
		request = shadowOf(activity).getNextStartedActivityForResult().intent;
		answer(HistoryChooseDialogActivity.class, request, DialogInterface.BUTTON_POSITIVE);
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
		controller.pause().resume();
		// Once the last record is deleted, resuming finishes the screen, and the -4 query returns
		// null rather than an empty list.
		assertTrue(activity.isFinishing());
		assertNull(db().getPhotosByOid(-4));
	}

	@Test
	public void clearAll() {
		Intent intent = new Intent().putExtra("recognize_photo_size_key", 3);
		Activity clear = answer(HistoryClearActivity.class, intent, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(clear).getResultCode());
		// Cancel keeps all three; here the -4 query counts each of the three records.
		assertEquals(3, db().getPhotosByOid(-4).size());

		clear = answer(HistoryClearActivity.class, intent, DialogInterface.BUTTON_POSITIVE);
		assertEquals(Activity.RESULT_OK, shadowOf(clear).getResultCode());
		// Confirm removes every record and also deletes the photo files.
		assertNull(db().getPhotosByOid(-4));
		assertFalse(photo("a").exists());
	}
}
