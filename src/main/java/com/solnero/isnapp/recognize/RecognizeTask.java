/*
 * Uploads one saved photo for recognition on a pool thread and reports to the controller's
 * listener. The photo is found by rebuilding pictureDir/name.jpg, the same path savePicture
 * writes. One callback fires per run: failure for a null response or an unparsable record, success
 * otherwise.
 */
package com.solnero.isnapp.recognize;

import java.io.File;

import org.json.JSONException;

import com.solnero.isnapp.api.ApiClient;
import com.solnero.isnapp.api.ApiRecord;
import com.solnero.isnapp.api.ResponseParser;
import com.solnero.isnapp.util.CommonUtils;
import com.solnero.isnapp.util.Logger;

class RecognizeTask implements Runnable {
	String photoName;
	final RecognitionController owner;

	public RecognizeTask(RecognitionController owner, String photoName) {
		super();
		this.owner = owner;
		this.photoName = photoName;
	}

	@Override
	public void run() {
		// For example, the name 12345 gives pictureDir + separator + "12345.jpg".
		String path = CommonUtils.pictureDir + File.separator + photoName
				+ ".jpg";

		Logger.logInfo("dev", "recognize photo path:" + path);
		String result = ApiClient.searchImage(path);
		ApiRecord record = null;

		if (result == null) {
			Logger.logInfo("result", "recognize failed,response is null");
			owner.listener.onRecognizeFailed(photoName);
		} else {
			try {
				record = ResponseParser.parseRecord(result);
			} catch (JSONException e) {
				e.printStackTrace();
				Logger.logInfo("result", "recognize JSONException");

			} catch (NullPointerException e) {
				// A NullPointerException from parsing is absorbed the same way, leaving record
				// null so that the failure branch below runs.
				Logger.logInfo("result", "recognize NullPointerException");
			}
			if (record == null) {
				Logger.logInfo("result", "recognize failed");
				owner.listener.onRecognizeFailed(photoName);
			} else {
				Logger.logInfo("result", "recognize success");
				owner.listener.onRecognizeSuccess(photoName, record);
			}
		}
	}

}
