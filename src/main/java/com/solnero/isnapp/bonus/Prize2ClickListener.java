/*
 * Opens the prize dialog for slot 2 of the row at position; getView attaches it only when the
 * balance reaches the item's level 2 threshold.
 */
package com.solnero.isnapp.bonus;

import android.view.View;

class Prize2ClickListener implements View.OnClickListener {
    final MoneyAdapter adapter;
    private final int position;

    Prize2ClickListener(MoneyAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.showPrize(2, position);
    }
}
