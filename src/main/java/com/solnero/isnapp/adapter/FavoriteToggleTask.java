package com.solnero.isnapp.adapter;

import android.os.Handler;
import android.os.Looper;

import com.solnero.isnapp.api.ApiClient;
import com.solnero.isnapp.api.ResponseParser;
import com.solnero.isnapp.util.Logger;

import org.json.JSONException;

/**
 * Toggles the row's interaction status between "1" and "0" through ApiClient, then refreshes the
 * favorite icon.
 */
class FavoriteToggleTask implements Runnable {
	final FavoriteClickListener listener;
	private final int position;
	private final ProductHolder holder;
	
	FavoriteToggleTask(FavoriteClickListener listener, int position, ProductHolder holder){
		this.listener = listener;
		this.position = position;
		this.holder = holder;
	}
	
	@Override
	public void run() {
		String responseString;
		Logger.logInfo("jdoe","pid:" + listener.adapter.items.get(position).getPid());
		Logger.logInfo("jdoe","product name:" + listener.adapter.items.get(position).getProductName());
		Logger.logInfo("jdoe","inter status:" + listener.adapter.items.get(position).getInterStatus());
		// If the interaction status is "1", this sends "2","2" and sets "0" on success. Any other
		// status sends "2","1" and sets "1" on success.
		if("1".equals(listener.adapter.items.get(position).getInterStatus())) {
			responseString = ApiClient.addInteraction(listener.adapter.items.get(position).getPid(), "2", "2");
			try {
				listener.adapter.toggleSucceeded = ResponseParser.isSuccess(responseString);
				if(listener.adapter.toggleSucceeded) {
					Logger.logInfo("jdoe","cancel parse favorite success");
					listener.adapter.items.get(position).setInterStatus("0");
					listener.adapter.toggleSucceeded = true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Logger.logInfo("jdoe","Staggered parse favorite JSONException");
			} catch (NullPointerException e) {
				Logger.logInfo("jdoe","Staggered parse favorite NullPointerException");
			}
		} else {
			responseString = ApiClient.addInteraction(listener.adapter.items.get(position).getPid(), "2", "1");
			try {
				listener.adapter.toggleSucceeded = ResponseParser.isSuccess(responseString);
				if(listener.adapter.toggleSucceeded) {
					Logger.logInfo("jdoe","add parse favorite success");
					listener.adapter.items.get(position).setInterStatus("1");
					listener.adapter.toggleSucceeded = true;
				}
			} catch (JSONException e) {
				Logger.logInfo("jdoe","Staggered parse favorite JSONException 1");
				e.printStackTrace();
			} catch (NullPointerException e) {
				Logger.logInfo("jdoe","Staggered parse favorite NullPointerException 1");
			}
		}
		// The item's status is changed on this worker thread, but the icon is set on the main looper,
		// because views belong to the UI thread.
		if(listener.adapter.toggleSucceeded) {
			Logger.logInfo("jdoe","after click inter status:" + listener.adapter.items.get(position).getInterStatus());
			// The position and holder are the ones captured when the button was clicked.
			new Handler(Looper.getMainLooper()).post(new FavoriteIconUpdater(this, position, holder));
		}
	}
}
