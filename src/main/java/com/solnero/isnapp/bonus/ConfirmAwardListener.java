package com.solnero.isnapp.bonus;

import android.view.View;

import com.solnero.isnapp.util.Logger;

/**
 * position here holds the prize type passed by showPrize, 1 or 2.
 */
class ConfirmAwardListener implements View.OnClickListener {
    final MoneyAdapter adapter;
    private final int position;

    ConfirmAwardListener(MoneyAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Logger.logInfo("devlog", "confirm award");
        Runnable runnable = new AwardTask(this, position);
        new Thread(runnable).start();
        // The dialog closes without waiting for the request.
        adapter.prizeDialog.dismiss();
    }
}
