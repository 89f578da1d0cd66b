package com.solnero.isnapp.activity;

/**
 * Runs on SearchActivity's worker thread: advances the wheel a degree every 10 ms until the screen
 * is closed or the recognition result has arrived.
 */
class ProgressTicker implements Runnable {

	final SearchActivity activity;

	ProgressTicker(final SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		while (!activity.finished && !activity.stopped) {
			activity.progress++;
			// Wraps after a full turn, so the wheel keeps spinning.
			if (activity.progress > 360) {
				activity.progress = 0;
			}
			activity.handler.sendEmptyMessage(0);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

}
