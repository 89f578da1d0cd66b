package com.solnero.isnapp.detail;

import java.io.IOException;

import org.apache.http.ParseException;

import com.solnero.isnapp.api.ApiClient;

class CommentPageTask implements Runnable {
	final ProductDetailActivity activity;

	CommentPageTask(ProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Offset grows by 2 before each request, so taps ask for 2, then 4. It is changed on a
		// worker thread and steps back when the request fails, so the next tap asks again.
		activity.pageOffset += 2;
		try {
			String commentResult = ApiClient.postComment("get_comment", this.activity.productId, String.valueOf(this.activity.pageOffset), null);

			activity.onCommentsLoaded(2, commentResult);
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			activity.pageOffset -= 2;
			e.printStackTrace();
		}
	}
}
