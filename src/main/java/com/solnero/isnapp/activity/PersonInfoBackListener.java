/*
 * Finishes the profile screen only when the clicked view is the ib_back button; clicks from any
 * other view are ignored.
 */
package com.solnero.isnapp.activity;

import android.view.View;

import com.solnero.isnapp.R;

class PersonInfoBackListener implements View.OnClickListener {

	final PersonInfoActivity activity;

	PersonInfoBackListener(final PersonInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			activity.finish();
			break;
		default:
			break;
		}
	}
}
