/*
 * Runs on a worker thread when the detail screen opens. It fetches the product's comments from
 * offset 0 and hands the raw response to onCommentsLoaded with what 1, which replaces the shown
 * list. Errors are only printed.
 */
package com.solnero.isnapp.detail;

import java.io.IOException;

import org.apache.http.ParseException;

import com.solnero.isnapp.api.ApiClient;

class CommentLoadTask implements Runnable {
	final ProductDetailActivity activity;

	CommentLoadTask(ProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			String commentResult = ApiClient.postComment("get_comment", this.activity.productId, "0", null);

			activity.onCommentsLoaded(1, commentResult);
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
