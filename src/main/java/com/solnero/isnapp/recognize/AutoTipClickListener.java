/*
 * Dismisses the first-use guide overlay. It records the first-use flag, hides the tip and
 * background images, restores the normal auto and folder button art, and re-enables the three
 * buttons that initData disabled while the guide was shown.
 */
package com.solnero.isnapp.recognize;

import android.view.View;

import com.solnero.isnapp.R;
import com.solnero.isnapp.database.UserPrefs;

class AutoTipClickListener implements View.OnClickListener {

	final TakePictureFragment owner;

	AutoTipClickListener(TakePictureFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Saving true here stops initData from showing the guide on later launches.
		UserPrefs.saveFirstUseFlag(owner.getMainActivity(), true);
		owner.autoTip.setVisibility(View.GONE);
		owner.photosetTip.setVisibility(View.GONE);
		owner.confirmTip.setVisibility(View.GONE);
		owner.takePhotoTip.setVisibility(View.GONE);
		owner.bgImage.setVisibility(View.GONE);

		owner.autoButton
				.setBackgroundResource(R.drawable.nav_automatic_highlighted);
		owner.folderButton
				.setBackgroundResource(R.drawable.imagebtn_photo_folder);

		// re-enable all
		owner.shutterButton.setEnabled(true);
		owner.folderButton.setEnabled(true);
		owner.autoButton.setEnabled(true);
	}

}
