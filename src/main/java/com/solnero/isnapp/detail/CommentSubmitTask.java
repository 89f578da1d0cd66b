package com.solnero.isnapp.detail;

import java.io.IOException;

import org.apache.http.ParseException;
import org.json.JSONException;
import org.json.JSONObject;

import com.solnero.isnapp.api.ApiClient;
import com.solnero.isnapp.util.Logger;

class CommentSubmitTask implements Runnable {
	final ProductDetailActivity activity;
	private final String content;

	CommentSubmitTask(ProductDetailActivity activity, String content) {
		this.activity = activity;
		this.content = content;
	}

	@Override
	public void run() {
		try {
			String result = ApiClient.postComment("add_comment", this.activity.productId, "0", this.content);
			try {
				// A non-JSON reply or a missing "status" ends here with no UI update.
				JSONObject jsonObject = new JSONObject(result);
				String status = jsonObject.getString("status");
				Logger.logInfo("result", status);
				// Only the exact status "Success" reloads. The reload fetches offset 0 and posts
				// what 1, replacing the shown list, so paging starts again from the first page.
				if (status.equals("Success")) {
					activity.pageOffset = 0;
					String commentResult = ApiClient.postComment("get_comment", this.activity.productId, "0", null);
					activity.onCommentsLoaded(1, commentResult);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		catch (ParseException e) {
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}
}
