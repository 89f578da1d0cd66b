package com.solnero.isnapp.activity;

import android.widget.CompoundButton;

import com.baidu.android.pushservice.PushManager;

/**
 * Turns the Baidu push service on or off as the settings toggle changes.
 */
class PushSwitchListener implements CompoundButton.OnCheckedChangeListener {

	final SettingActivity activity;

	PushSwitchListener(final SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			PushManager.resumeWork(activity);
		} else {
			PushManager.stopWork(activity);
		}
	}
}
