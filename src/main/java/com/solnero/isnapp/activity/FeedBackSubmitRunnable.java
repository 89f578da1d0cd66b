/*
 * Sends the feedback content and contact, as copied into the activity by the click listener,
 * through ApiClient on a worker thread. A parse or I/O failure is only printed, and the user is
 * not told.
 */
package com.solnero.isnapp.activity;

import java.io.IOException;

import com.solnero.isnapp.api.ApiClient;
import org.apache.http.ParseException;

class FeedBackSubmitRunnable implements Runnable {

	final FeedBackClickListener parent;
	
	FeedBackSubmitRunnable(final FeedBackClickListener parent){
		this.parent = parent;
	}
	@Override
	public void run() {
		try {
			ApiClient.submitAdvice(parent.activity.content, parent.activity.contact);
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
