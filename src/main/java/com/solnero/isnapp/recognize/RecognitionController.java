/*
 * Queues each photo name as a RecognizeTask on a five-thread pool, and tasks report back through
 * the listener. The listener must be set before recognize runs, because the task calls it
 * directly.
 */
package com.solnero.isnapp.recognize;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RecognitionController {

	RecognitionListener listener;

	public void setListener(RecognitionListener listener) {
		this.listener = listener;
	}

	private ExecutorService exec = Executors
			.newFixedThreadPool(5);

	/**
	 * 
	 * @param photoName
	 *            name of the photo to be recognized.
	 */
	public void recognize(String photoName) {
		exec.execute(new RecognizeTask(this, photoName));
	}
}
