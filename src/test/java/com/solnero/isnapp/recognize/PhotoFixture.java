package com.solnero.isnapp.recognize;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;

import com.solnero.isnapp.application.IsnappApplication;
import com.solnero.isnapp.camera.CameraPreview;
import com.solnero.isnapp.database.DbManager;
import com.solnero.isnapp.database.PhotoRecognizeInfo;
import com.solnero.isnapp.stubserver.StubServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

/** Photo tests' set-up: camera features, external storage, fresh database, server. */
public class PhotoFixture {

	static Path storage;

	public static StubServer setUp() throws Exception {
		if (storage == null)
			storage = Files.createTempDirectory("isnapp-sd");
		// CommonUtils.pictureDir is fixed from this when CommonUtils first loads.
		ShadowEnvironment.setExternalStorageDirectory(storage);
		PackageManager pm = IsnappApplication.getInstance().getPackageManager();
		shadowOf(pm).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		shadowOf(pm).setSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS, true);
		Field f = DbManager.class.getDeclaredField("instance");
		f.setAccessible(true);
		f.set(null, null);
		Robolectric.setupContentProvider(Gallery.class, "media");
		return StubServer.start().reset();
	}

	public static DbManager db() {
		return DbManager.getInstance(IsnappApplication.getInstance());
	}

	public static PhotoRecognizeInfo record(String name) {
		List<PhotoRecognizeInfo> all = db().getPhotosBySourceFlag(-1);
		for (int i = 0; all != null && i < all.size(); i++)
			if (all.get(i).getPhotoName().equals(name))
				return all.get(i);
		return null;
	}

	public static byte[] jpeg(int color) {
		Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}

	public static File writeJpeg(File file, int color) throws Exception {
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		out.write(jpeg(color));
		out.close();
		return file;
	}

	/** Creates the preview's surface (which opens the camera) and returns the camera. */
	public static Camera openCamera(CameraPreview preview) throws Exception {
		preview.surfaceCreated(preview.getHolder());
		Field f = CameraPreview.class.getDeclaredField("camera");
		f.setAccessible(true);
		return (Camera) f.get(preview);
	}

	/** Runs the main looper until the condition holds. */
	public static void await(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				fail("timed out");
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static int queries(StubServer server) {
		int n = 0;
		for (java.util.Map<String, String> r : server.requests())
			n += "/query.php".equals(r.get("path")) ? 1 : 0;
		return n;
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
