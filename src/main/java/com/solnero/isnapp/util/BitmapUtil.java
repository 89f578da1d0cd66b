package com.solnero.isnapp.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * JPEG recompression of photo files and bitmaps.
 */
public class BitmapUtil {

    /**
     * Rewrites the JPEG at path with the given quality (0-100). A missing file throws; a file
     * that does not decode as an image is left as it is.
     */
    public static void compress(String path, int quality) throws FileNotFoundException {
        FileInputStream in = new FileInputStream(path);
        Bitmap bitmap = BitmapFactory.decodeStream(in);
        try {
            in.close();
            if (bitmap == null) {
                return;
            }
            FileOutputStream out = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            bitmap.recycle();
            out.close();
        } catch (IOException e) {
            Logger.logInfo("dev", "Error accessing file: " + e.getMessage());
        }
    }

    /**
     * Returns the bitmap recompressed as JPEG with the given quality, or null for a null bitmap.
     */
    public static Bitmap compress(Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()));
    }
}
