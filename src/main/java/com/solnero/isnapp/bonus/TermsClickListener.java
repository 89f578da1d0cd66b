/*
 * Dispatches on the clicked view's id: either terms view opens the rules dialog, tv_cancel
 * dismisses prizeDialog, and any other id does nothing. getView attaches it only to the two terms
 * views.
 */
package com.solnero.isnapp.bonus;

import android.view.View;

import com.solnero.isnapp.R;

class TermsClickListener implements View.OnClickListener {
    final MoneyAdapter adapter;

    TermsClickListener(MoneyAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                adapter.prizeDialog.dismiss();
                break;
            case R.id.tv_activity1_terms:
            case R.id.tv_activity2_terms:
            	adapter.showRules();
                break;
            default:
                break;
        }
    }
}
