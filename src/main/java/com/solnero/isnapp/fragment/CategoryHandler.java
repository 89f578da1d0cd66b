/*
 * Runs on the thread that creates the fragment. On what 1 it wraps the fragment's categories list,
 * already replaced by CategoryLoadTask, in a new CategoryAdapter and sets it on the grid. Any
 * other what value is ignored.
 */
package com.solnero.isnapp.fragment;

import android.os.Handler;
import android.os.Message;

import com.solnero.isnapp.adapter.CategoryAdapter;

class CategoryHandler extends Handler {

	final CategoryFragment fragment;

	CategoryHandler(CategoryFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			fragment.adapter = new CategoryAdapter(fragment.getMainActivity(), fragment.categories);
			fragment.gridView.setAdapter(fragment.adapter);
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
