/*
 * Holds the last orientation in degrees passed to onOrientationChanged, which
 * CameraPreview.takePhoto maps to a picture rotation. Until a callback arrives, getOrientation
 * returns 0.
 */
package com.solnero.isnapp.camera;

import android.content.Context;
import android.view.OrientationEventListener;

import com.solnero.isnapp.util.Logger;

public class OrientationTracker extends OrientationEventListener {
    int orientation;
    public OrientationTracker(Context context) {
        super(context);
    }

    public int getOrientation() {
        return orientation;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        Logger.logInfo("hardy", "onOrientationChanged:"+orientation);
        this.orientation = orientation;
    }
}
