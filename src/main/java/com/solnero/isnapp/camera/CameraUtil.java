package com.solnero.isnapp.camera;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.widget.Toast;

/**
 * Static helpers that check for and open the device camera.
 */
public class CameraUtil {

    /**
     * Check if this device has camera
     */
    public static boolean isCameraAvailable(Context context) {
        boolean ret = false;
        // Checks only the declared feature; it neither opens nor reserves the camera.
        boolean hasCamera = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
        if (hasCamera) {
            ret = true;
        } else {
            Toast.makeText(context, "\u76f8\u673a\u4e0d\u5b58\u5728\uff01", Toast.LENGTH_SHORT).show();
            ret = false;
        }

        return ret;
    }

    /**
     * A safe way to get an instance of the Camera object.
     */
    public static Camera openCamera(Context context) {
        Camera camera = null;
        boolean cameraInstalled = isCameraAvailable(context);
        if (cameraInstalled) {
            try {
                // With no id, Camera.open() opens the first back-facing camera and returns null if
                // there is none.
                camera = Camera.open(); // attempt to get a Camera instance
            }
            catch (Exception e) {
            }
        }
        return camera;
    }
}
