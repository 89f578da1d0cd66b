package com.solnero.isnapp.startguide;

import android.view.View;
import android.widget.Button;

import com.solnero.isnapp.R;

/**
 * Guide page, enter home page button click listener.
 */
class EnterButtonClickListener implements View.OnClickListener {
    
    final GuidePagerAdapter adapter;
    
    private final Button button;
    
    EnterButtonClickListener(GuidePagerAdapter adapter, Button button) {
        this.adapter = adapter;
        this.button = button;
    }

    /**
     * The flag is written before the main activity opens. Opening it finishes the hosting guide
     * activity.
     */
    @Override
    public void onClick(View v) {
        // Change button text color.
        button.setTextColor(adapter.activity.getResources().getInteger(R.color.orange));
        // Mark the guide page.
        adapter.markGuideShown();
        // Open the main activity.
        adapter.openMainActivity();
    }
}
