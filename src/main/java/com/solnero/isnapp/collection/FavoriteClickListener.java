/*
 * Turns a tap on a row's favorite icon into a FavoriteToggleTask on a new thread, so the network
 * request runs off the UI thread; each tap starts its own thread.
 */
package com.solnero.isnapp.collection;

import android.view.View;

class FavoriteClickListener implements View.OnClickListener {
	final CollectionAdapter adapter;
	private final int position;
	private final FavoriteHolder holder;
	FavoriteClickListener(CollectionAdapter adapter, int position, FavoriteHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		new Thread(new FavoriteToggleTask(this, position, holder)).start();
	}

}
