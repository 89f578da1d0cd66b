/*
 * Closes the exact dialog it was given, which showRules uses for its rules dialog; the stored
 * adapter is not used by onClick.
 */
package com.solnero.isnapp.bonus;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final MoneyAdapter adapter;
    private final Dialog dialog;

    DismissDialogListener(MoneyAdapter adapter, Dialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
