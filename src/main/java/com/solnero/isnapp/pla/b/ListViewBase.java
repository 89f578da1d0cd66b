/*
 * Adds no behaviour to ScrollListView. Its three constructors pass the context, attributes and
 * default style straight to the matching superclass constructors, so it can be built in code or
 * inflated from XML.
 */
package com.solnero.isnapp.pla.b;

import android.content.Context;
import android.util.AttributeSet;

import com.solnero.isnapp.pla.a.ScrollListView;

/**
 * The single-column list view the pull-refresh XListView builds on.
 */
public class ListViewBase extends ScrollListView {

	public ListViewBase(Context context) {
		super(context);
	}

	public ListViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListViewBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
