/*
 * Runs on the main thread and draws the parsed comment pages that
 * ProductDetailActivity.onCommentsLoaded posts into the activity's comment layout. Each message's
 * list replaces activity.comments. Every entry is a map with "gid", "create_time" and "comment",
 * and the first entry also holds "count", the total. With what 1 the layout is cleared and
 * rebuilt; with what 2 rows are appended, and "load more" hides once the row count reaches the
 * total. Each row comes from initCommentView, which overwrites the activity's shared row fields,
 * so each row is filled and added before the next call.
 */
package com.solnero.isnapp.detail;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.solnero.isnapp.R;
import com.solnero.isnapp.util.CommonUtils;
import com.solnero.isnapp.util.Logger;

import java.util.HashMap;
import java.util.List;

class ProductCommentHandler extends Handler {
	final ProductDetailActivity activity;

	/**
	 * super() binds the handler to the looper of the constructing thread; the activity creates it
	 * in a field initializer, so that is the main thread.
	 */
	ProductCommentHandler(ProductDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.comments = (List) msg.obj;
		switch (msg.what) {
		case 1:
			// The input is cleared here too, because the reload after a successful submit arrives
			// as what 1.
			activity.commentInput.setText("");
			Logger.logInfo("result", "size==  " + activity.comments.size());
			// The first entry's "count" holds the total. With no comments, or a total of 1 or 2,
			// everything already fits, so "load more" is hidden.
			if ((activity.comments.size() == 0) || (((String) ((HashMap) activity.comments.get(0)).get("count")).equals("1")) || (((String) ((HashMap) activity.comments.get(0)).get("count")).equals("2"))) {
				activity.loadMoreLayout.setVisibility(View.GONE);
			}
			else
				activity.loadMoreLayout.setVisibility(View.VISIBLE);
			// Old rows are removed first, so this page replaces the whole list rather than adding
			// to it.
			activity.commentList.removeAllViews();
			// Entries are read from last to first, and each one is inserted at index 0, so the
			// final order matches the list order. With 3 entries, entry 2 goes in first, then
			// entry 1 above it, then entry 0 on top.
			for (int i = 0; i < activity.comments.size(); i++) {
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				activity.initCommentView();
				activity.commentIcon.setBackgroundResource(R.drawable.profile_head);
				// Each row shows its author's nickname, built from the comment's own gid.
				activity.commentNick.setText(activity.getResources().getString(R.string.txt_isn) + "_" + ((HashMap) activity.comments.get(activity.comments.size() - i - 1)).get("gid"));

				// "create_time" must be a numeric string; any other value throws
				// NumberFormatException on the main thread.
				activity.commentTime.setText(CommonUtils.formatTimestamp(Long.parseLong((String) ((HashMap) activity.comments.get(activity.comments.size() - i - 1)).get("create_time")), "MM-dd HH:mm"));

				activity.commentText.setText((CharSequence) ((HashMap) activity.comments.get(activity.comments.size() - i - 1)).get("comment"));
				activity.commentList.addView(activity.commentView, 0, layoutParams);
			}
			break;
		case 2:
			activity.commentInput.setText("");

			// An empty page means nothing is left, so a toast is shown and "load more" is hidden.
			if (activity.comments.size() != 0) {
				activity.loadMoreLayout.setVisibility(View.VISIBLE);
			} else {

				Toast.makeText(activity, "无更多评论", Toast.LENGTH_SHORT).show();

				activity.loadMoreLayout.setVisibility(View.GONE);
			}
			for (int i = 0; i < activity.comments.size(); i++) {
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				activity.initCommentView();
				activity.commentIcon.setBackgroundResource(R.drawable.profile_head);
				activity.commentNick.setText(activity.getResources().getString(R.string.txt_isn) + "_" + ((HashMap) activity.comments.get(i)).get("gid"));
				activity.commentTime.setText(CommonUtils.formatTimestamp(Long.parseLong((String) ((HashMap) activity.comments.get(i)).get("create_time")), "MM-dd HH:mm"));

				activity.commentText.setText((CharSequence) ((HashMap) activity.comments.get(i)).get("comment"));
				// Appended at the end, below the rows already shown.
				activity.commentList.addView(activity.commentView, layoutParams);
				Logger.logInfo("result", "view  " + String.valueOf(activity.commentList.getChildCount()) +

				"  count==  " + (String) ((HashMap) activity.comments.get(0)).get("count"));

				// Checked after each added row against the first entry's total. For example, with
				// "count" "5" and 4 rows already shown, adding one more makes 5 and hides "load
				// more".
				if (((String) ((HashMap) activity.comments.get(0)).get("count")).equals(String.valueOf(activity.commentList.getChildCount())))
					activity.loadMoreLayout.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
