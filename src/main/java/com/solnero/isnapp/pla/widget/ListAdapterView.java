/*
 * Abstract ListView that also accepts a ListItemClickListener, bridging it to the platform's
 * item-click callback so the listener receives this typed view as the parent.
 */
package com.solnero.isnapp.pla.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * The adapter view of the pla lists: a ListView that also takes a ListItemClickListener.
 */
public abstract class ListAdapterView extends ListView {

	public ListAdapterView(Context context) {
		super(context);
	}

	public ListAdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListAdapterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Goes through the platform's single-listener setter, so each call replaces any click listener
	 * set before, of either kind.
	 */
	public void setOnItemClickListener(final ListItemClickListener listener) {
		setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Passes ListAdapterView.this instead of the platform parent argument. The
				// position is forwarded unchanged.
				listener.onItemClick(ListAdapterView.this, view, position, id);
			}
		});
	}
}
