/*
 * Routes each settings row by view id. Back closes the screen, and the login row toggles the
 * session. The other rows open their screens, the about page with a title and an address in its
 * extras.
 */
package com.solnero.isnapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solnero.isnapp.R;
import com.solnero.isnapp.application.IsnappApplication;
import com.solnero.isnapp.login.LoginActivity;
import com.solnero.isnapp.setting.language.SwitchLanguageActivity;

/**
 * One handler for the settings rows, dispatched by view id.
 */
class SettingClickListener implements View.OnClickListener {

	final SettingActivity activity;

	SettingClickListener(final SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_back:
			activity.finish();
			break;
		case R.id.tv_login:
			// Logging out clears the stored flag and puts the login label back at once, with no
			// screen in between.
			if (IsnappApplication.getInstance().isLoggedIn()) {
				IsnappApplication.getInstance().setLoggedIn(false);
				activity.loginText.setText(activity.getResources().getString(R.string.txt_login));
			} else {
				// SettingActivity.onActivityResult switches the label when the login screen returns.
				activity.startActivityForResult(new Intent(activity, LoginActivity.class), 1);
			}
			break;
		case R.id.rl_select_language:
			activity.startActivity(new Intent(activity, SwitchLanguageActivity.class));
			break;
		case R.id.rl_about_us:
			Intent intent = new Intent(activity, AboutUsActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("title", activity.getResources().getString(R.string.txt_about_us));
			// country_id is the stored language minus one, so the default language 1 asks for
			// country 0 and language 3 for country 2.
			bundle.putString("url", "http://query.portal.example/all_in_one/About_us.html?country_id=" + (IsnappApplication.getInstance().getLanguage() - 1));
			intent.putExtras(bundle);
			activity.startActivity(intent);
			break;
		case R.id.rl_feedback:
			activity.startActivity(new Intent(activity, FeedBackActivity.class));
			break;
		case R.id.rl_person_info:
			activity.startActivity(new Intent(activity, PersonInfoActivity.class));
			break;
		default:
			break;
		}
	}
}
