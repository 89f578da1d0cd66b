package com.solnero.isnapp.collection;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solnero.isnapp.application.IsnappApplication;
import com.solnero.isnapp.database.DbManager;
import com.solnero.isnapp.database.PhotoDetailInfo;
import com.solnero.isnapp.database.PhotoRecognizeInfo;
import com.solnero.isnapp.util.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** History records with real JPEG photos under pictureDir, and list/looper helpers. */
final class HistoryFixture {

	/** DbManager is a process singleton; each test gets its own database. */
	static DbManager freshDb() throws Exception {
		Field f = DbManager.class.getDeclaredField("instance");
		f.setAccessible(true);
		f.set(null, null);
		CommonUtils.deleteRecursively(new File(CommonUtils.pictureDir));
		return DbManager.getInstance(IsnappApplication.getInstance());
	}

	static File photo(String name) {
		return new File(CommonUtils.pictureDir, name + ".jpg");
	}

	/** A saved photo and its record; status 1 also gets one detail row named pName. */
	static void record(DbManager db, String name, int color, int status, int oid, String opt, boolean read, String pName) throws Exception {
		new File(CommonUtils.pictureDir).mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		FileOutputStream out = new FileOutputStream(photo(name));
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		PhotoRecognizeInfo info = new PhotoRecognizeInfo();
		info.setPhotoName(name);
		info.setStatus(status);
		info.setRecognizeTime("2026-12-01 10:05:00");
		info.setOid(oid);
		info.setOptName(opt);
		info.setRead(read);
		db.savePhoto(info);
		if (pName != null) {
			PhotoDetailInfo detail = new PhotoDetailInfo();
			detail.setPhotoName(name);
			detail.setPName(pName);
			db.savePhotoDetail(detail);
		}
	}

	static PhotoRecognizeInfo stored(DbManager db, String name) {
		java.util.List all = db.getPhotosByOid(-4);
		for (int i = 0; all != null && i < all.size(); i++)
			if (name.equals(((PhotoRecognizeInfo) all.get(i)).getPhotoName()))
				return (PhotoRecognizeInfo) all.get(i);
		return null;
	}

	/** Row i of an XListView (position i + 1, after the header), bound by the app's adapter. */
	static View row(ListView list, int i) {
		return list.getAdapter().getView(i + 1, null, list);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static int rows(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until cond holds (background threads post to it). */
	static void waitFor(BooleanSupplier cond) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			idle();
			if (cond.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			Thread.sleep(20);
		}
	}
}
