/*
 * Runs on a background thread and flips one item's favorite state through the interaction API.
 * Status "1" sends "2", "2" and on success sets the item to "0"; any other status sends "2", "1"
 * and sets it to "1". A success sets the adapter's shared favoriteSucceeded flag, and an icon
 * update is then posted to the main looper.
 */
package com.solnero.isnapp.collection;

import android.os.Handler;
import android.os.Looper;

import com.solnero.isnapp.api.ApiClient;
import com.solnero.isnapp.api.ResponseParser;
import com.solnero.isnapp.util.Logger;

import org.json.JSONException;

class FavoriteToggleTask implements Runnable {
	final FavoriteClickListener listener;
	private final int position;
	private final FavoriteHolder holder;
	FavoriteToggleTask(FavoriteClickListener listener, int position, FavoriteHolder holder) {
		this.listener = listener;
		this.position = position;
		this.holder = holder;
	}
	
	@Override
	public void run() {
		String response;
		Logger.logInfo("applog", "pid:" + listener.adapter.items.get(position).getPid());
		Logger.logInfo("applog", "product name:" + listener.adapter.items.get(position).getProductName());
		Logger.logInfo("applog", "inter status:" + listener.adapter.items.get(position).getInterStatus());
		if ("1".equals(listener.adapter.items.get(position).getInterStatus())) {
			response = ApiClient.addInteraction(listener.adapter.items.get(position).getPid(), "2", "2");
			try {
				// If isSuccess throws, this assignment never happens, and the flag keeps whatever
				// value the last request left for the check below.
				listener.adapter.favoriteSucceeded = ResponseParser.isSuccess(response);
				if (listener.adapter.favoriteSucceeded) {
					Logger.logInfo("applog", "cancel parse favorite success");
					// The item is changed here on the worker thread; the icon task reads it later
					// on the main thread.
					listener.adapter.items.get(position).setInterStatus("0");
					listener.adapter.favoriteSucceeded = true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Logger.logInfo("applog", "Staggered parse favorite JSONException");				
			} catch (NullPointerException e) {
				Logger.logInfo("applog", "Staggered parse favorite NullPointerException");
			}
		} else {
			response = ApiClient.addInteraction(listener.adapter.items.get(position).getPid(), "2", "1");
			try {
				listener.adapter.favoriteSucceeded = ResponseParser.isSuccess(response);
				if (listener.adapter.favoriteSucceeded) {
					Logger.logInfo("applog", "add parse favorite success");
					listener.adapter.items.get(position).setInterStatus("1");
					listener.adapter.favoriteSucceeded = true;
				}
			} catch (JSONException e) {
				Logger.logInfo("applog", "Staggered parse favorite JSONException 1");
				e.printStackTrace();
			} catch (NullPointerException e) {
				Logger.logInfo("applog", "Staggered parse favorite NullPointerException 1");
			}
		}
		if (listener.adapter.favoriteSucceeded) {
			Logger.logInfo("applog", "after click inter status:" + listener.adapter.items.get(position).getInterStatus());
			// the icon is updated on the UI thread
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new FavoriteIconUpdateTask(this, position, holder));				
		}			
	}

}
