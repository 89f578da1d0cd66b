/*
 * Applies the chosen language when save is tapped. It sets the matching Chinese locale on the
 * app's resource configuration and stores the code both in the application object and in shared
 * preferences. It then starts the main screen and finishes this one.
 */
package com.solnero.isnapp.setting.language;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;

import com.solnero.isnapp.application.IsnappApplication;
import com.solnero.isnapp.main.MainActivity;

import java.util.Locale;

class SaveClickListener implements View.OnClickListener {
    final SwitchLanguageActivity activity;

    SaveClickListener(SwitchLanguageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Resources resources = activity.getResources();
        Configuration config = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        SharedPreferences.Editor editor = activity.getSharedPreferences("pref_common_status", Context.MODE_PRIVATE).edit();
        // A code other than 1 or 2 changes neither the locale nor the stored values, but the main
        // screen is still started.
        switch(activity.selectedLanguage) {
            case 1:
                config.locale = Locale.SIMPLIFIED_CHINESE;
                IsnappApplication.getInstance().setLanguage(1);
                editor.putInt("select_language_key", 1);
                break;
            case 2:
                config.locale = Locale.TRADITIONAL_CHINESE;
                IsnappApplication.getInstance().setLanguage(2);
                editor.putInt("select_language_key", 2);
                break;
        }
        // commit writes the preference synchronously, before the configuration change and the new
        // screen.
        editor.commit();
        resources.updateConfiguration(config, dm);
        Intent intent = new Intent();
        intent.setClass(activity.context, MainActivity.class);
        activity.context.startActivity(intent);
        activity.finish();
    }
}
