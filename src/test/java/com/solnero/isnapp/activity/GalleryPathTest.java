/*
 * Robolectric tests of the gallery route to recognition. A fake media provider, Gallery, resolves
 * every picked uri to a green JPEG. The pick goes through CutPictureActivity, is recognised
 * against the stub server in SearchActivity and is listed in SearchResultActivity. No activity
 * here launches the next by itself: each step reads the intent the previous screen started and
 * builds the next activity from it. photoSetUp gives each test a fresh database, photo folder and
 * reset server.
 */
package com.solnero.isnapp.activity;

import static com.solnero.isnapp.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solnero.isnapp.R;
import com.solnero.isnapp.database.PhotoDetailInfo;
import com.solnero.isnapp.database.PhotoRecognizeInfo;
import com.solnero.isnapp.database.UserPrefs;
import com.solnero.isnapp.detail.ProductDetailActivity;
import com.solnero.isnapp.main.MainActivity;
import com.solnero.isnapp.stubserver.StubServer;
import com.solnero.isnapp.util.CommonUtils;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** Camera tab folder -> pick -> CutPictureActivity -> SearchActivity -> SearchResultActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryPathTest {

	/**
	 * Kept so a test can synchronize on it, which holds back the server's reply for as long as the
	 * lock is held.
	 */
	StubServer server;

	@Before
	public void setUp() throws Exception {
		server = photoSetUp();
		// Every pick resolves through Gallery.query to this file in the app cache, so the route
		// works on a real, decodable JPEG.
		Gallery.path = writeJpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "DCIM/picked.jpg"), Color.GREEN).getPath();
	}

	/** Confirms in CutPictureActivity; returns the SearchActivity intent. */
	static Intent confirm(Intent cut) {
		// setup() runs create, start and resume, so the cut image must already be bound when it is
		// asserted.
		CutPictureActivity activity = Robolectric.buildActivity(CutPictureActivity.class, cut).setup().get();
		assertNotNull(((ImageView) activity.findViewById(R.id.re_Cut_pic)).getDrawable());
		activity.findViewById(R.id.btn_confirm).performClick();
		// Confirm must both finish this screen and start the next one. The started intent is taken
		// off the queue and returned.
		assertTrue(activity.isFinishing());
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void pickConfirmRecogniseAndListResults() throws Exception {
		UserPrefs.saveFirstUseFlag(RuntimeEnvironment.getApplication(), true);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		tab(main, R.id.tab_take_picture);
		main.findViewById(R.id.imgbtn_camera_folder).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// Clearing the queue leaves only intents started after the result, so the cut intent read
		// next comes from the result handling.
		shadowOf(main).clearNextStartedActivities();
		// Gallery ignores the uri's id and always returns Gallery.path.
		shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent cut = shadowOf(main).getNextStartedActivity();
		assertEquals(CutPictureActivity.class.getName(), cut.getComponent().getClassName());
		// Mode 2 is the gallery route. The camera tests see 0 for a single shot.
		assertEquals(2, cut.getIntExtra("recognize_mode_key", -1));
		assertEquals(Gallery.path, cut.getStringExtra("photo_path_key"));

		// confirm copies the photo into pictureDir and saves a source-flag-2 record
		Intent search = confirm(cut);
		String path = search.getStringExtra("photo_path_key");
		final String name = CommonUtils.getFileNameWithoutExtension(path);
		// The copy must land directly in pictureDir as NAME.jpg, which is where photo() and the
		// app look for saved photos.
		assertEquals(CommonUtils.pictureDir + "/" + name + ".jpg", path);
		assertTrue(new File(path).exists());
		// Status is 0 before recognition and 1 after success. The source flag is 2 for this
		// gallery photo, while the camera tests seed flag 1.
		assertEquals(0, stored(name).getStatus());
		assertEquals(2, stored(name).getPhotoSourceFlag());

		// SearchActivity spins the wheel until the result, then opens the results and closes
		final SearchActivity searching = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
		// peek leaves the intent queued, so it can still be taken below.
		await(() -> shadowOf(searching).peekNextStartedActivity() != null);
		// A progress above 0 shows the wheel moved while the reply was pending.
		assertTrue(searching.progress > 0);
		assertTrue(searching.isFinishing());
		Intent result = shadowOf(searching).getNextStartedActivity();
		assertEquals(name, result.getStringExtra("photo_name_key"));
		PhotoRecognizeInfo record = stored(name);
		assertEquals(1, record.getStatus());
		assertFalse(record.isRead());
		List<PhotoDetailInfo> details = db().getPhotoDetails(name);
		// The record's oid must equal the first detail's optId parsed as an integer.
		assertEquals(Integer.parseInt(details.get(0).getOptId()), record.getOid());

		// the results list the stored details; a row opens the detail, back closes
		SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, result).setup().get();
		ListView list = (ListView) results.findViewById(R.id.list_search_result);
		// populateItems creates and binds the child rows, so child i can be compared with detail
		// i.
		shadowOf(list).populateItems();
		assertEquals(details.size(), list.getChildCount());
		// the row's product and shop pictures load from the server
		final View first = list.getChildAt(0);
		// Both pictures load asynchronously, so await pumps the looper until each ImageView has a
		// drawable.
		await(() -> ((ImageView) first.findViewById(R.id.img_search_result)).getDrawable() != null
				&& ((ImageView) first.findViewById(R.id.img_shop_logo)).getDrawable() != null);
		assertEquals(details.get(1).getPName(), ((TextView) list.getChildAt(1).findViewById(R.id.text_search_result_product_name)).getText().toString());
		// Position 1 must open the detail of details.get(1), matched below by its pid.
		shadowOf(list).performItemClick(1);
		Intent detail = shadowOf(results).getNextStartedActivity();
		assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(details.get(1).getPid(), ((PhotoDetailInfo) detail.getSerializableExtra("product_detail_key")).getPid());
		results.findViewById(R.id.imgbtn_back).performClick();
		assertTrue(results.isFinishing());
	}

	@Test
	public void failureImageTapCancelsAndBack() throws Exception {
		// Builds by hand the two extras the pick route sets, so MainActivity is not needed.
		Intent pick = new Intent().putExtra("photo_path_key", Gallery.path).putExtra("recognize_mode_key", 2);
		CutPictureActivity back = Robolectric.buildActivity(CutPictureActivity.class, pick).setup().get();
		back.findViewById(R.id.btn_pic_back).performClick();
		assertTrue(back.isFinishing());
		// Back finishes the screen and starts nothing.
		assertNull(shadowOf(back).getNextStartedActivity());

		// a tap closes SearchActivity; the result still updates the record but opens nothing
		Intent search = confirm(pick);
		final String name = CommonUtils.getFileNameWithoutExtension(search.getStringExtra("photo_path_key"));
		final SearchActivity searching;
		synchronized (server) { // the reply waits until the tap
			searching = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
			long now = SystemClock.uptimeMillis();
			// A single ACTION_UP at (10, 10), sent while the reply is held, must be enough to
			// finish SearchActivity.
			searching.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
		}
		assertTrue(searching.isFinishing());
		// Waits until the activity has stopped. The short sleep and idle then let the held reply
		// write the record.
		await(() -> searching.stopped);
		Thread.sleep(100);
		idle();
		// Status 1 shows the record was updated even though the screen had closed.
		assertEquals(1, stored(name).getStatus());
		assertNull(shadowOf(searching).getNextStartedActivity());

		// an empty name shows the failure image instead of the list
		Intent failed = new Intent().putExtra("photo_name_key", "");
		SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, failed).setup().get();
		// An empty photo name hides the list and shows the failure drawable in its place.
		assertEquals(View.GONE, results.findViewById(R.id.list_search_result).getVisibility());
		assertEquals(R.drawable.bg_recognize_failed_cn, icon(results.findViewById(R.id.img_not_find)));
	}

	/** A path whose only dot is in a folder name has no file name to give. */
	@Test
	public void noFileNameWithoutItsOwnDot() {
		assertNull(CommonUtils.getFileNameWithoutExtension("/sdcard/my.photos/IMG_1"));
	}
}
