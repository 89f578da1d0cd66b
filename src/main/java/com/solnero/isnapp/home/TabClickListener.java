/*
 * A tab click recolours the tabs and moves the pager to that tab's page, which lets
 * PageChangeListener animate the cursor.
 */
package com.solnero.isnapp.home;

import android.view.View;

public class TabClickListener implements View.OnClickListener {

    private int position = 0;
    final HomeFragment home;

    public TabClickListener(HomeFragment home, int position) {
        this.home = home;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        home.selectTab(position);
        home.pager.setCurrentItem(position);
    }
}
