/*
 * Finishes the about screen it was built with when the view it is attached to is clicked.
 */
package com.solnero.isnapp.activity;

import android.view.View;

class AboutUsBackListener implements View.OnClickListener{

	final AboutUsActivity activity;
	
	AboutUsBackListener(final AboutUsActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
