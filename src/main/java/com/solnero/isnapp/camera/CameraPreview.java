package com.solnero.isnapp.camera;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.PictureCallback;
import android.os.Build;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.solnero.isnapp.util.Logger;

import java.io.IOException;
import java.util.List;

/**
 * A basic Camera preview class
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    String TAG = "CameraPreview";
    private Camera camera = null;
    private boolean previewRunning = false;
    /**
     * Upper bound for the chosen picture size. Example: 2560x1920 = 4,915,200 fits, 2592x1944 =
     * 5,038,848 does not.
     */
    private int maxPixels = 5000000;
    Boolean autoFocusSupported = false;
    private int pictureWidth = 0;
    int pictureHeight = 0;

    private SurfaceHolder holder;

    private PictureCallback pictureCallback;

    private OrientationTracker orientationTracker;

    private Context context;

    /**
     * Used by takePicture. The photo is taken only once this focus run reports back.
     */
    private AutoFocusCallback focusCallback = new PreviewFocusCallback(this);

    public CameraPreview(Context context, PictureCallback jpegHandler) {
        super(context);

        Logger.logInfo("hardy", "CameraPreview");

        this.context = context;
        this.pictureCallback = jpegHandler;

        PackageManager pm = context.getPackageManager();
        autoFocusSupported = pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS);

        // Install a SurfaceHolder.Callback so we get notified when the
        // underlying surface is created and destroyed.
        holder = getHolder();

        // Before API 11 a preview surface needs push buffers. Later versions set the type
        // themselves.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        holder.addCallback(this);
    }

    /**
     * Stores the largest supported size not above maxPixels in pictureWidth/pictureHeight and sets
     * it as the picture size. If only one size is listed the loop is skipped, both stay 0 and the
     * picture size is left as it is. The fields are not reset, so later calls only keep or grow them.
     */
    private void setCameraParams() {
        Logger.logInfo("hardy", "setCameraParms");
        Camera.Parameters params = camera.getParameters();
        List<Camera.Size> supportedPictureSizes = params.getSupportedPictureSizes();
        if (supportedPictureSizes.size() > 1) {
            for (Camera.Size size : supportedPictureSizes) {
                int totalPixels = size.width * size.height;
                // Strict greater-than keeps the first of several sizes with equal pixel counts.
                if (totalPixels > (pictureWidth * pictureHeight) && totalPixels <= maxPixels) {
                    pictureWidth = size.width;
                    pictureHeight = size.height;
                }
            }
        }
        if (pictureWidth > 0) {
            params.setPictureSize(pictureWidth, pictureHeight);
        }
        // 100 is the highest JPEG quality.
        params.setJpegQuality(100);

        camera.setParameters(params);
        // Face detection starts only when the hardware can detect at least one face, and only
        // once the preview runs.
        if (params.getMaxNumDetectedFaces() > 0) {
            camera.startFaceDetection();
        }
    }

    /**
     * Focus on touch. The result is ignored. Nothing happens without the autofocus feature or an
     * open camera.
     */
    private void reAutoFocus() {
        Logger.logInfo("hardy", "reAutoFocus");
        if (autoFocusSupported && camera != null) {
            camera.autoFocus(new NoOpFocusCallback(this));
        }
    }

    /**
     * Maps device orientation in degrees to JPEG rotation: 0–44 and 315–359 give 90, 45–134 give
     * 180, 135–224 give 270, 225–314 give 0.
     */
    final void takePhoto() {
        Logger.logInfo("hardy", "takePhoto");
        orientationTracker = new OrientationTracker(this.context);
        if (camera != null) {
            int orientation = orientationTracker.getOrientation();
            Logger.logInfo("hardy", "take photo orientation:" + orientation);
            Camera.Parameters params = camera.getParameters();
            // This default also covers an unknown orientation of -1.
            params.setRotation(90);
            params.set("rotation", 90);
            if (orientation >= 45 && orientation < 135) {
                params.setRotation(180);
                params.set("rotation", 180);
            }
            if (orientation >= 135 && orientation < 225) {
                params.setRotation(270);
                params.set("rotation", 270);
            }
            if (orientation >= 225 && orientation < 315) {
                params.setRotation(0);
                params.set("rotation", 0);
            }

            camera.setParameters(params);
            // Only the JPEG callback is given. Shutter and raw data are not requested.
            camera.takePicture(null, null, pictureCallback);
        }
    }

    /**
     * Focuses first. PreviewFocusCallback then takes the photo.
     */
    public void takePicture(View v) {
        Logger.logInfo("hardy", "takePicture");
        if (camera != null) {
            camera.autoFocus(focusCallback);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Logger.logInfo("hardy", "onTouchEvent");
        reAutoFocus();
        // Returning false does not consume the touch, so the rest of the gesture is not delivered
        // here. Focus runs once per touch.
        return false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        Logger.logInfo("hardy", "surfaceChanged");

        if (holder.getSurface() == null) {
            // preview surface does not exist
            return;
        }

        // start preview with new settings
        try {
            if (camera != null) {
                camera.setPreviewDisplay(surfaceHolder);
                camera.startPreview();
                // Parameters are applied after startPreview on every surface change, since face
                // detection needs a running preview.
                setCameraParams();

                reAutoFocus();
            }
        } catch (Exception e) {
            // Failures are only logged, and the preview stays stopped.
            Logger.logInfo(TAG, "Error starting camera preview: " + e.getMessage());
        }

    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        Logger.logInfo("hardy", "surfaceCreated");
        // The Surface has been created, acquire the camera and tell it where
        // to draw.

        if (camera == null) {
            // Opened once and reused while the field is non-null.
            camera = CameraUtil.openCamera(context);
        }
        try {
            if (camera != null) {
                // Rotates the preview 90 degrees for portrait display.
                camera.setDisplayOrientation(90);
                camera.setPreviewDisplay(surfaceHolder);
            }
        } catch (IOException exception) {
            if (camera != null) {
                // Releasing on failure lets a later open succeed.
                camera.release();
                camera = null;
                previewRunning = false;
            }
            exception.printStackTrace();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        Logger.logInfo("hardy", "surfaceDestroyed");
        // Surface will be destroyed when we return, so stop the preview.
        if (camera != null) {
            // Call stopPreview() to stop updating the preview surface.
            camera.stopPreview();
            // Release frees the camera for other users. Nulling the field makes surfaceCreated
            // open it again.
            camera.release();
            camera = null;
        }
    }
}
