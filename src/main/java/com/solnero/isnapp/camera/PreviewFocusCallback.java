/*
 * Autofocus callback that ends the shutter flow started by CameraPreview.takePicture, calling
 * takePhoto once focusing finishes.
 */
package com.solnero.isnapp.camera;

import android.hardware.Camera;

import com.solnero.isnapp.util.Logger;

class PreviewFocusCallback implements Camera.AutoFocusCallback {
    final CameraPreview preview;

    PreviewFocusCallback(CameraPreview previewView) {
        preview = previewView;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        Logger.logInfo("hardy", "autoFocusCallback");
        if (success) {
            Logger.logDebug(preview.TAG, "autoFocusCallback: success...");
            preview.takePhoto();
        }
        else {
            Logger.logDebug(preview.TAG, "autoFocusCallback: fail...");

            // On failure the photo is still taken, but only if the device reports the autofocus
            // feature.
            if (preview.autoFocusSupported) {
                preview.takePhoto();
            }
        }
    }
}
