/*
 * Back-button handler that closes the language screen by finishing its activity, without saving
 * the selection.
 */
package com.solnero.isnapp.setting.language;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final SwitchLanguageActivity activity;

    BackClickListener(SwitchLanguageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
