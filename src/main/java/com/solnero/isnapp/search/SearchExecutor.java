/*
 * Runs each product search as a SearchTask on a five-thread pool, and results come back through
 * the caller's Handler.
 */
package com.solnero.isnapp.search;

import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SearchExecutor {
	private ExecutorService exec = Executors
			.newFixedThreadPool(5);

	public void startSearch(Handler handler, int mode, String type,
			int offset, String optId) {
		exec.execute(new SearchTask(this, handler, mode, type, offset,
				optId));
	}

}
