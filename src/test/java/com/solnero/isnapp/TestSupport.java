package com.solnero.isnapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solnero.isnapp.api.ApiClient;
import com.solnero.isnapp.api.ResponseParser;
import com.solnero.isnapp.application.IsnappApplication;
import com.solnero.isnapp.camera.CameraPreview;
import com.solnero.isnapp.database.DbManager;
import com.solnero.isnapp.database.PhotoDetailInfo;
import com.solnero.isnapp.database.PhotoRecognizeInfo;
import com.solnero.isnapp.main.MainActivity;
import com.solnero.isnapp.stubserver.StubServer;
import com.solnero.isnapp.util.CommonUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Set-up and helpers the tests share: server, database, main looper, photos, lists. */
public final class TestSupport {

	static Path storage;

	/** Runs the main looper's due tasks. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper, 20 ms a step, until cond holds or about 10-20 s pass; returns cond. */
	public static boolean waitFor(BooleanSupplier cond) throws InterruptedException {
		for (int i = 0; i < 500 && !cond.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
		idle();
		return cond.getAsBoolean();
	}

	/** waitFor that fails the test when cond never holds. */
	public static void await(BooleanSupplier cond) throws InterruptedException {
		assertTrue("timed out", waitFor(cond));
	}

	/** Starts the server stand-in, lets the app's own device sign-up finish (it would overwrite a test's gid), resets the server. */
	public static StubServer freshServer() throws Exception {
		StubServer server = StubServer.start();
		// an app started before any server signed up nowhere: sign this device up instead
		if (!waitFor(() -> !"".equals(IsnappApplication.getInstance().getGid())))
			loginDevice("device");
		return server.reset();
	}

	/** Signs a device up with the server and stores its gid in the app; returns the gid. */
	public static String loginDevice(String device) throws Exception {
		String gid = ResponseParser.parseGid(ApiClient.loginDevice(device, ""));
		IsnappApplication.getInstance().setGid(gid);
		return gid;
	}

	/** Takes the network away. */
	public static void offline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
	}

	/** DbManager is a process singleton keeping its first context's database: each test gets its own, and an empty pictureDir. */
	public static DbManager freshDb() throws Exception {
		Field f = DbManager.class.getDeclaredField("instance");
		f.setAccessible(true);
		f.set(null, null);
		File dir = new File(CommonUtils.pictureDir);
		CommonUtils.deleteRecursively(dir);
		dir.mkdirs();
		return db();
	}

	/** The app's database. */
	public static DbManager db() {
		return DbManager.getInstance(IsnappApplication.getInstance());
	}

	/** Photo tests' set-up: external storage, camera features, fresh database, gallery, fresh server. */
	public static StubServer photoSetUp() throws Exception {
		if (storage == null)
			storage = Files.createTempDirectory("isnapp-sd");
		// CommonUtils.pictureDir is fixed from this when CommonUtils first loads.
		ShadowEnvironment.setExternalStorageDirectory(storage);
		PackageManager pm = IsnappApplication.getInstance().getPackageManager();
		shadowOf(pm).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		shadowOf(pm).setSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS, true);
		freshDb();
		Robolectric.setupContentProvider(Gallery.class, "media");
		return StubServer.start().reset();
	}

	/** A saved photo's file in pictureDir. */
	public static File photo(String name) {
		return new File(CommonUtils.pictureDir, name + ".jpg");
	}

	/** A 64x48 JPEG of one colour. */
	public static byte[] jpeg(int color) {
		Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}

	/** Writes jpeg(color) to file, making its folder. */
	public static File writeJpeg(File file, int color) throws Exception {
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		out.write(jpeg(color));
		out.close();
		return file;
	}

	/** A saved photo and its record; a non-null pName also gets one detail row. */
	public static void record(String name, int color, int status, int oid, String opt, boolean read, String pName) throws Exception {
		writeJpeg(photo(name), color);
		PhotoRecognizeInfo info = new PhotoRecognizeInfo();
		info.setPhotoName(name);
		info.setStatus(status);
		info.setRecognizeTime("2026-12-01 10:05:00");
		info.setOid(oid);
		info.setOptName(opt);
		info.setRead(read);
		db().savePhoto(info);
		if (pName != null) {
			PhotoDetailInfo detail = new PhotoDetailInfo();
			detail.setPhotoName(name);
			detail.setPName(pName);
			db().savePhotoDetail(detail);
		}
	}

	/** The stored record of that photo, or null. */
	public static PhotoRecognizeInfo stored(String name) {
		List<PhotoRecognizeInfo> all = db().getPhotosBySourceFlag(-1);
		for (int i = 0; all != null && i < all.size(); i++)
			if (all.get(i).getPhotoName().equals(name))
				return all.get(i);
		return null;
	}

	/** Creates the preview's surface (which opens the camera) and returns the camera. */
	public static Camera openCamera(CameraPreview preview) throws Exception {
		preview.surfaceCreated(preview.getHolder());
		Field f = CameraPreview.class.getDeclaredField("camera");
		f.setAccessible(true);
		return (Camera) f.get(preview);
	}

	/** How many recognition queries the server got. */
	public static int queries(StubServer server) {
		int n = 0;
		for (Map<String, String> r : server.requests())
			n += "/query.php".equals(r.get("path")) ? 1 : 0;
		return n;
	}

	/** Clicks a tab of MainActivity and returns the fragment it then shows. */
	@SuppressWarnings("unchecked")
	public static <T> T tab(MainActivity main, int id) {
		main.findViewById(id).performClick();
		idle();
		return (T) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
	}

	/** The drawable resource a view's background was made from. */
	public static int icon(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/** Row i of an XListView (position i + 1, after the header), bound by the app's adapter. */
	public static View row(ListView list, int i) {
		return list.getAdapter().getView(i + 1, null, list);
	}

	/** The text of a TextView inside v. */
	public static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Rows of a list without its headers and footers. */
	public static int rows(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The gallery: every picked uri resolves to {@link #path}. */
	public static class Gallery extends ContentProvider {
		public static String path;

		@Override
		public boolean onCreate() { return true; }

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(new String[] { "_data" });
			c.addRow(new Object[] { path });
			return c;
		}

		@Override
		public String getType(Uri uri) { return "image/jpeg"; }

		@Override
		public Uri insert(Uri uri, ContentValues values) { return null; }

		@Override
		public int delete(Uri uri, String selection, String[] args) { return 0; }

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}
}
