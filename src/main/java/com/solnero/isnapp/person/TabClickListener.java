/*
 * Selects one pager tab on a click: it recolours the tabs at once, then moves the pager to the
 * fixed index, and the pager's TabPageListener slides the cursor when the page changes.
 */
package com.solnero.isnapp.person;

import android.view.View;

public class TabClickListener implements View.OnClickListener {

    final PersonFragment fragment;
    private int index;

    /**
     * index is the pager index: 0 for news, 1 for money.
     */
    public TabClickListener(PersonFragment personFragment, int index) {
        fragment = personFragment;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        PersonFragment.applyTabColors(this.fragment, this.index);
        this.fragment.viewPager.setCurrentItem(this.index);
    }
}
