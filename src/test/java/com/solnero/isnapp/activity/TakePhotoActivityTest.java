/*
 * Robolectric tests of TakePhotoActivity: its photo strip, shutter, shot modes, gallery pick and
 * exit. seed writes a yellow JPEG and a record with camera source flag 1, which the strip reads
 * when start() builds the activity. cell finds a strip cell by the tag of its image view.
 * photoSetUp gives each test an empty database, photo folder and reset server, so only seeded
 * photos appear.
 */
package com.solnero.isnapp.activity;

import static com.solnero.isnapp.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.solnero.isnapp.R;
import com.solnero.isnapp.database.PhotoRecognizeInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** The old camera screen, started by an explicit intent. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TakePhotoActivityTest {

	@Before
	public void setUp() throws Exception {
		photoSetUp();
	}

	/**
	 * Records are saved in call order. The cap test expects the last one seeded to be shown first.
	 */
	static void seed(String name, int status) throws Exception {
		writeJpeg(photo(name), Color.YELLOW);
		PhotoRecognizeInfo info = new PhotoRecognizeInfo();
		info.setPhotoName(name);
		info.setStatus(status);
		info.setPhotoSourceFlag(1);
		db().savePhoto(info);
	}

	static TakePhotoActivity start() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TakePhotoActivity.class);
		TakePhotoActivity activity = Robolectric.buildActivity(TakePhotoActivity.class, intent).setup().get();
		// Runs what the activity posted during setup, so the strip is filled before callers
		// inspect it.
		idle();
		return activity;
	}

	/** The strip cell showing that photo, or null. */
	static View cell(TakePhotoActivity activity, String name) {
		// Cells without the image view, or whose tag differs, are skipped. null when no cell
		// matches.
		for (int i = 0; i < activity.imagesLayout.getChildCount(); i++) {
			View image = activity.imagesLayout.getChildAt(i).findViewById(R.id.photoshare_item_image);
			if (image != null && name.equals(image.getTag()))
				return activity.imagesLayout.getChildAt(i);
		}
		return null;
	}

	@Test
	public void stripShotModesFolderAndExit() throws Exception {
		seed("1000000000001", 1);
		seed("1000000000002", -1);
		final TakePhotoActivity activity = start();
		// two photos with their status icons, then two placeholders
		assertEquals(4, activity.imagesLayout.getChildCount());
		// Status 1 shows the success icon. Status -1 gets the refresh background on the overlay
		// image.
		assertEquals(View.VISIBLE, cell(activity, "1000000000001").findViewById(R.id.recognize_success_icon).getVisibility());
		View failedUp = cell(activity, "1000000000002").findViewById(R.id.photoshare_item_image_up);
		assertEquals(R.drawable.bg_recognize_refresh, icon(failedUp));

		// a recognised photo opens its results, a failed one is recognised again
		cell(activity, "1000000000001").findViewById(R.id.photoshare_item_image).performClick();
		Intent results = shadowOf(activity).getNextStartedActivity();
		assertEquals(SearchResultActivity.class.getName(), results.getComponent().getClassName());
		assertEquals("1000000000001", results.getStringExtra("photo_name_key"));
		// Tapping a failed photo queries the server again. Its status turns to 1, and the stub's
		// reply stores three details.
		cell(activity, "1000000000002").findViewById(R.id.photoshare_item_image).performClick();
		await(() -> stored("1000000000002").getStatus() == 1);
		await(() -> cell(activity, "1000000000002").findViewById(R.id.recognize_success_icon).getVisibility() == View.VISIBLE);
		assertEquals(3, db().getPhotoDetails("1000000000002").size());

		// a shot with recognition on (the shadow's empty picture fails); the strip follows
		Camera camera = openCamera(activity.cameraPreview);
		// The shutter button is disabled from the click until the autofocus callback runs, and
		// enabled again after it.
		activity.findViewById(R.id.camera_photo).performClick();
		assertFalse(activity.photoButton.isEnabled());
		shadowOf(camera).invokeAutoFocusCallback(true, camera);
		assertTrue(activity.photoButton.isEnabled());
		// The new shot is the third camera-source record, at index 2 after the two seeded ones.
		final String shot = ((PhotoRecognizeInfo) db().getPhotosBySourceFlag(1).get(2)).getPhotoName();
		await(() -> stored(shot).getStatus() == -1 && cell(activity, shot) != null
				&& cell(activity, shot).findViewById(R.id.photoshare_item_image_up).getVisibility() == View.VISIBLE);
		// With three photos the strip still has four cells, the same count as with two.
		assertEquals(4, activity.imagesLayout.getChildCount());

		// single shot mode: the photo goes to CutPictureActivity mode 0 and is shown there
		activity.findViewById(R.id.tv_single_shot).performClick();
		// Calls the picture callback directly with a red JPEG, skipping the shutter and autofocus.
		new PictureCallbackImpl(activity).onPictureTaken(jpeg(Color.RED), camera);
		Intent cut = shadowOf(activity).getNextStartedActivity();
		assertEquals(CutPictureActivity.class.getName(), cut.getComponent().getClassName());
		assertEquals(0, cut.getIntExtra("recognize_mode_key", -1));
		// Still three camera-source records, so the single shot saved none of its own before
		// CutPictureActivity.
		assertEquals(3, db().getPhotosBySourceFlag(1).size());
		CutPictureActivity preview = Robolectric.buildActivity(CutPictureActivity.class, cut).setup().get();
		assertNotNull(((ImageView) preview.findViewById(R.id.re_Cut_pic)).getDrawable());
		activity.findViewById(R.id.tv_more_shot).performClick();
		// Switching back to more-shot mode turns recognizeDirectly on again.
		assertTrue(activity.recognizeDirectly);

		// folder: gallery pick (request 1) into CutPictureActivity mode 2
		activity.findViewById(R.id.camera_folder).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		// The gallery pick must use request code 1.
		assertEquals(1, pick.requestCode);
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		shadowOf(activity).clearNextStartedActivities();
		// Gallery ignores the uri's id and returns its fixed path.
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/3")));
		cut = shadowOf(activity).getNextStartedActivity();
		assertEquals(2, cut.getIntExtra("recognize_mode_key", -1));

		activity.findViewById(R.id.camera_exit).performClick();
		assertTrue(activity.isFinishing());
	}

	/** Strip rules: four placeholders when empty, at most ten photos. */
	@Test
	public void stripPlaceholdersAndCap() throws Exception {
		TakePhotoActivity empty = start();
		assertEquals(4, empty.imagesLayout.getChildCount());
		// Seeds twelve photos, with names ending in 10 through 21, in ascending order.
		for (int i = 10; i < 22; i++)
			seed("10000000000" + i, 0);
		TakePhotoActivity full = start();
		// Ten cells, all photos: the cap applies and no placeholders are added.
		assertEquals(10, full.imagesLayout.getChildCount());
		// the newest ten are shown, newest first
		assertNull(cell(full, "1000000000011"));
		assertEquals("1000000000021", full.imagesLayout.getChildAt(0).findViewById(R.id.photoshare_item_image).getTag());
	}
}
