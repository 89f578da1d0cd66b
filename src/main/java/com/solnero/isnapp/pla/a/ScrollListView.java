/*
 * Lets a caller give a ScrollListener instead of the platform scroll listener. The adapter
 * forwards both scroll events and hands over this list in place of the AbsListView the base class
 * passes.
 */
package com.solnero.isnapp.pla.a;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

import com.solnero.isnapp.pla.widget.ListAdapterView;

/**
 * The scrolling list of the pla lists: takes a ScrollListener as well as a plain OnScrollListener.
 */
public abstract class ScrollListView extends ListAdapterView {

	public ScrollListView(Context context) {
		super(context);
	}

	public ScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnScrollListener(final ScrollListener listener) {
		// The argument is an AbsListView.OnScrollListener, so this resolves to the other overload
		// rather than recursing.
		setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				listener.onScrollStateChanged(ScrollListView.this, scrollState);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				listener.onScroll(ScrollListView.this, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		});
	}
}
