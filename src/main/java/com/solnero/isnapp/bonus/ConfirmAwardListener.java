/*
 * Handles the prize dialog's confirm view: it starts an AwardTask on a new thread for its prize
 * type, then closes the dialog without waiting for the request.
 */
package com.solnero.isnapp.bonus;

import android.view.View;

import com.solnero.isnapp.util.Logger;

/**
 * type is the prize type passed by showPrize, 1 or 2.
 */
class ConfirmAwardListener implements View.OnClickListener {
    final MoneyAdapter adapter;
    private final int type;

    ConfirmAwardListener(MoneyAdapter adapter, int type) {
        this.adapter = adapter;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        Logger.logInfo("devlog", "confirm award");
        new Thread(new AwardTask(this, type)).start();
        adapter.prizeDialog.dismiss();
    }
}
