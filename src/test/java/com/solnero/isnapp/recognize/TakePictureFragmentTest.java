/*
 * Exercises the camera tab of MainActivity under Robolectric with native graphics. Each test
 * starts from setUp, which gets a StubServer from photoSetUp, builds the activity, switches to the
 * take-picture tab and opens the camera behind the fragment's first preview child. Pictures arrive
 * either through the shutter and the shadow camera's autofocus callback, or by calling
 * PictureCallback directly with a JPEG; replies arrive through ResultListener. Assertions read the
 * stored PhotoRecognizeInfo and PhotoDetailInfo records through db(), along with the server's
 * query count and the fragment's views. Steps that finish on other threads are polled with await
 * rather than checked at once.
 */
package com.solnero.isnapp.recognize;

import static com.solnero.isnapp.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.Surface;
import android.view.View;
import android.widget.TextView;

import com.solnero.isnapp.R;
import com.solnero.isnapp.api.ApiRecord;
import com.solnero.isnapp.api.ProductInfo;
import com.solnero.isnapp.camera.CameraPreview;
import com.solnero.isnapp.database.PhotoDetailInfo;
import com.solnero.isnapp.database.PhotoRecognizeInfo;
import com.solnero.isnapp.database.UserPrefs;
import com.solnero.isnapp.main.MainActivity;
import com.solnero.isnapp.stubserver.StubServer;
import com.solnero.isnapp.util.CommonUtils;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TakePictureFragmentTest {

	/**
	 * The server returned by photoSetUp; the tests lock it, count its queries and build expected
	 * image URLs from its base().
	 */
	StubServer server;
	MainActivity main;
	TakePictureFragment fragment;
	Camera camera;

	@Before
	public void setUp() throws Exception {
		server = photoSetUp();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		fragment = tab(main, R.id.tab_take_picture);
		// The camera is taken from the CameraPreview at index 0 of previewContainer, so the
		// preview must already be attached once the activity is set up.
		camera = openCamera((CameraPreview) fragment.previewContainer.getChildAt(0));
	}

	/** The latest camera-tab record. */
	PhotoRecognizeInfo newest() {
		// Source flag 1 selects the records made on this tab; the last element of the list is
		// taken as the newest, so this must only be called after a shot has been stored, since an
		// empty list would give index -1.
		List<PhotoRecognizeInfo> all = db().getPhotosBySourceFlag(1);
		return all.get(all.size() - 1);
	}

	@Test
	public void guideShutterRecognitionAndAutoToggle() throws Exception {
		// first use: guide overlay over disabled buttons until tapped
		assertEquals(View.VISIBLE, fragment.bgImage.getVisibility());
		// None of the three buttons may be enabled while the guide overlay shows.
		assertFalse(fragment.shutterButton.isEnabled() || fragment.folderButton.isEnabled() || fragment.autoButton.isEnabled());
		fragment.bgImage.performClick();
		assertTrue(UserPrefs.getFirstUseFlag(main));
		assertEquals(View.GONE, fragment.bgImage.getVisibility());
		assertTrue(fragment.shutterButton.isEnabled() && fragment.folderButton.isEnabled() && fragment.autoButton.isEnabled());

		// shutter -> autofocus -> picture; the shadow's empty picture is unreadable for the server
		fragment.shutterButton.performClick();
		// The shutter stays disabled from the click until the autofocus callback fires.
		assertFalse(fragment.shutterButton.isEnabled());
		// Passing success true to the shadow's stored autofocus callback is what lets the fragment
		// go on to take the picture.
		shadowOf(camera).invokeAutoFocusCallback(true, camera);
		assertTrue(fragment.shutterButton.isEnabled());
		final PhotoRecognizeInfo failed = newest();
		// The photo name must be exactly 13 digits.
		assertTrue(failed.getPhotoName().matches("\\d{13}"));
		assertTrue(photo(failed.getPhotoName()).exists());
		// the preview comes back after DelayTask's 100 ms
		await(() -> stored(failed.getPhotoName()).getStatus() == -1
				&& fragment.previewContainer.getVisibility() == View.VISIBLE);
		// A failed recognition is stored as already read, so the unread badge on the tab stays
		// hidden.
		assertTrue(stored(failed.getPhotoName()).isRead());
		assertEquals(View.INVISIBLE, main.findViewById(R.id.img_tab_unread).getVisibility());

		// a real photo: status 0 while the request is held, then 1 with the first result's category
		final PhotoRecognizeInfo shot;
		// The record is read inside the block, so status 0 is checked while the server's monitor
		// is held, before any reply can be written.
		synchronized (server) {
			new PictureCallback(fragment).onPictureTaken(jpeg(Color.RED), camera);
			shot = newest();
			assertEquals(0, shot.getStatus());
		}
		// The saved file must decode as an image, which shows the JPEG bytes were written
		// unchanged to pictureDir under the photo name plus ".jpg".
		assertNotNull(BitmapFactory.decodeFile(CommonUtils.pictureDir + "/" + shot.getPhotoName() + ".jpg"));
		// the details are written after the status
		await(() -> db().getPhotoDetails(shot.getPhotoName()) != null
				&& db().getPhotoDetails(shot.getPhotoName()).size() == 3);
		PhotoRecognizeInfo done = stored(shot.getPhotoName());
		List<PhotoDetailInfo> details = db().getPhotoDetails(shot.getPhotoName());
		// The record's oid is the first detail's optId parsed as an int, so the first product in
		// the reply decides the category.
		assertEquals(Integer.parseInt(details.get(0).getOptId()), done.getOid());
		assertEquals(details.get(0).getOptName(), done.getOptName());
		assertFalse(done.isRead());
		// A successful result is unread, and the badge is shown asynchronously, so it is polled.
		await(() -> main.findViewById(R.id.img_tab_unread).getVisibility() == View.VISIBLE);

		// auto recognition off: icon and tip switch, a shot is stored with -2 and nothing is sent
		TextView tip = (TextView) main.findViewById(R.id.tv_auto_identify);
		fragment.autoButton.performClick();
		assertEquals(R.drawable.nav_automatic_no_highlighted, icon(fragment.autoButton));
		assertEquals(main.getString(R.string.txt_auto_identify_close), tip.getText().toString());
		// Snapshot of the server's query count, compared after the wait to show that no request
		// was sent.
		int queries = queries(server);
		new PictureCallback(fragment).onPictureTaken(jpeg(Color.BLUE), camera);
		// With auto recognition off, the shot is stored at once with status -2 and oid -3 instead
		// of the pending status 0.
		assertEquals(-2, newest().getStatus());
		assertEquals(-3, newest().getOid());
		// Gives any background request 300 ms to reach the server before the count is compared.
		Thread.sleep(300);
		assertEquals(queries, queries(server));
		fragment.autoButton.performClick();
		assertEquals(R.drawable.nav_automatic_highlighted, icon(fragment.autoButton));
		assertEquals(main.getString(R.string.txt_auto_identify_open), tip.getText().toString());
	}

	/** Result rules: only a "matched" reply takes the category and prefixes product images. */
	@Test
	public void resultStatusRules() throws Exception {
		// Calls the listener directly; its first argument is the photo name that the record is
		// looked up by.
		ResultListener listener = new ResultListener(fragment);
		// Each record is named after its reply status, so the two outcomes can be read back
		// separately.
		for (String status : new String[] { "matched", "similar" }) {
			PhotoRecognizeInfo info = new PhotoRecognizeInfo();
			info.setPhotoName(status);
			info.setStatus(0);
			info.setRead(true);
			db().savePhoto(info);
			ProductInfo p = new ProductInfo();
			p.setOptId("7");
			p.setOptName("bags");
			p.setImg("p1.png");
			ApiRecord r = new ApiRecord();
			r.setStatus(status);
			r.setResult(Collections.singletonList(p));
			listener.onRecognizeSuccess(status, r);
		}
		PhotoRecognizeInfo matched = stored("matched"), other = stored("similar");
		assertEquals(1, matched.getStatus());
		assertEquals(7, matched.getOid());
		assertEquals("bags", matched.getOptName());
		// Both statuses end with status 1; only the oid, the category name and the image URL
		// differ.
		assertEquals(1, other.getStatus());
		// A reply that is not "matched" gets oid -3 and the no-category string, even though it
		// carries a product with optId 7.
		assertEquals(-3, other.getOid());
		assertEquals(main.getString(R.string.txt_no_category), other.getOptName());
		// Only the matched reply's product image is prefixed with the server base plus
		// "/scal_pic.php?img=".
		assertEquals(server.base() + "/scal_pic.php?img=p1.png", ((PhotoDetailInfo) db().getPhotoDetails("matched").get(0)).getImg());
		assertEquals("p1.png", ((PhotoDetailInfo) db().getPhotoDetails("similar").get(0)).getImg());

		// Failure after a match resets the record to status -1 and oid -3.
		listener.onRecognizeFailed("matched");
		assertEquals(-1, stored("matched").getStatus());
		assertEquals(-3, stored("matched").getOid());
	}

	/** A camera that, like a device's, detects faces only while its preview runs. */
	@Implements(Camera.class)
	public static class FaceCamera extends ShadowCamera {
		/**
		 * isPreviewing is the shadow's own preview flag, set by startPreview, so calling face
		 * detection before the preview starts throws.
		 */
		@Implementation
		protected void startFaceDetection() {
			if (!isPreviewing())
				throw new RuntimeException("start face detection failed");
		}
	}

	/** A surface change starts the preview of a face-detecting camera and sets the largest picture size within the limit. */
	@Test
	@Config(shadows = FaceCamera.class)
	public void surfaceChangeStartsPreviewWithPictureSize() throws Exception {
		CameraPreview preview = (CameraPreview) fragment.previewContainer.getChildAt(0);
		// a device's holder has its surface by now
		Field holder = CameraPreview.class.getDeclaredField("holder");
		holder.setAccessible(true);
		holder.set(preview, new ShadowSurfaceView.FakeSurfaceHolder() {
			@Override
			public Surface getSurface() {
				return new Surface();
			}
		});
		Camera.Parameters params = camera.getParameters();
		// Reports one hardware face slot, so the camera counts as face-detecting for the preview
		// code.
		params.set("max-num-detected-faces-hw", 1);
		// Three offered sizes, listed from largest to smallest.
		params.set("picture-size-values", "2592x1944,2560x1920,640x480");
		preview.surfaceChanged(preview.getHolder(), 0, 480, 640);
		assertTrue(shadowOf(camera).isPreviewing());
		// 2560 is expected, so the limit shuts out 2592x1944 but admits 2560x1920, and 640x480
		// loses as the smaller size.
		assertEquals(2560, camera.getParameters().getPictureSize().width);
	}
}
