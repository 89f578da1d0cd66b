/*
 * Handles a tap on a product row's favorite button by starting a new thread that runs a
 * FavoriteToggleTask for this row's position and holder, so the ApiClient call runs off the UI
 * thread.
 */
package com.solnero.isnapp.adapter;

import android.view.View;

class FavoriteClickListener implements View.OnClickListener {
	final ProductAdapter adapter;
	private final int position;
	private final ProductHolder holder;
	
	FavoriteClickListener(ProductAdapter adapter, int position, ProductHolder holder){
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}
	
	@Override
	public void onClick(View view) {
		new Thread(new FavoriteToggleTask(this, position, holder)).start();
	}
}
