/*
 * Autofocus callback that ignores its result, so a refocus on touch or surface change never takes
 * a photo.
 */
package com.solnero.isnapp.camera;

import android.hardware.Camera;

class NoOpFocusCallback implements Camera.AutoFocusCallback {
    final CameraPreview preview;

    NoOpFocusCallback(CameraPreview previewView) {
        preview = previewView;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {

    }
}
