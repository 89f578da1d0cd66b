package com.solnero.isnapp.adapter;

import com.solnero.isnapp.R;

class FavoriteIconUpdater implements Runnable {
	final FavoriteToggleTask task;
	private final int position;
	private final ProductHolder holder;

	FavoriteIconUpdater(FavoriteToggleTask task, int position, ProductHolder holder){
		this.task = task;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void run() {
		// Reads the id again when this runs, so the icon follows the item's current value rather
		// than the request result alone. A row recycled for another item meanwhile is left alone.
		if (holder.position != position)
			return;
		if("1".equals(task.listener.adapter.items.get(position).getInterStatus())) {
			holder.favoriteButton.setBackgroundResource(R.drawable.ic_btn_favorite_press);
		} else {
			holder.favoriteButton.setBackgroundResource(R.drawable.ic_btn_favorite_normal);
		}
	}
}
