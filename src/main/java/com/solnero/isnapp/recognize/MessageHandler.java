/*
 * Receives the delayed code 1 posted after a shutter press. On its own thread it plays the shrink
 * animation and shows the preview again, which onClick had hidden.
 */
package com.solnero.isnapp.recognize;

import android.os.Handler;
import android.os.Message;
import android.view.View;

 class MessageHandler extends Handler {
	final TakePictureFragment owner;

	MessageHandler(TakePictureFragment owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			owner.animateToCorner();
			owner.previewContainer.setVisibility(View.VISIBLE);
		}
		super.handleMessage(msg);
	}
}
