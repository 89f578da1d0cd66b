/*
 * Dismisses the adapter's prizeDialog as read at click time, so it closes whichever dialog
 * showPrize built last.
 */
package com.solnero.isnapp.bonus;

import android.view.View;

class CloseDialogListener implements View.OnClickListener {
    final MoneyAdapter adapter;

    CloseDialogListener(MoneyAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.prizeDialog.dismiss();
    }
}
