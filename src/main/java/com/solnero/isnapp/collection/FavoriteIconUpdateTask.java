package com.solnero.isnapp.collection;

import com.solnero.isnapp.R;

/**
 * Runs on the main thread, reading the item's status at run time and updating the holder captured
 * when the row was bound, if it still shows that row.
 */
class FavoriteIconUpdateTask implements Runnable {
	final FavoriteToggleTask task;
	private final int position;
	private final FavoriteHolder holder;
	FavoriteIconUpdateTask(FavoriteToggleTask task, int position, FavoriteHolder holder) {
		this.task = task;
		this.position = position;
		this.holder = holder;
	}
	@Override
	public void run() {
		// A row recycled for another item meanwhile is left alone.
		if (holder.position != position)
			return;
		if ("1".equals(task.listener.adapter.items.get(position).getInterStatus())) {
			holder.favoriteButton.setBackgroundResource(R.drawable.ic_collect_like);
		} else {
			holder.favoriteButton.setBackgroundResource(R.drawable.ic_collect_like_no);
		}	
	}

}
