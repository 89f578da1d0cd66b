/*
 * Runs on a Timer thread and only posts message code 1 to the fragment's handler, so the UI work
 * that follows happens on the handler's thread.
 */
package com.solnero.isnapp.recognize;

import android.os.Message;

import java.util.TimerTask;

 class DelayTask extends TimerTask {

	final TakePictureFragment owner;

	DelayTask(TakePictureFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Message msg = new Message();
		msg.what = 1;
		owner.handler.sendMessage(msg);
	}

}
