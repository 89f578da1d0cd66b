/*
 * Callbacks for one recognition outcome, called on the worker thread that runs the task.
 */
package com.solnero.isnapp.recognize;

import com.solnero.isnapp.api.ApiRecord;

public interface RecognitionListener {
	public void onRecognizeSuccess(String photoName, ApiRecord apiRecord);

	public void onRecognizeFailed(String photoName);
}
