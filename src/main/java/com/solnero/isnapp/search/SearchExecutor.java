package com.solnero.isnapp.search;

import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SearchExecutor {
	private ExecutorService exec = Executors
			.newFixedThreadPool(5);

	/**
	 * Returns at once; up to five searches run together on pool threads.
	 */
	public void startSearch(Handler handler, int mode, String imagePath,
			int count, String keyword) {
		SearchTask task = new SearchTask(this, handler, mode, imagePath, count,
				keyword);
		exec.execute(task);
	}

}
