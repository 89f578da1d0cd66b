/*
 * Caches the eight child views of one money row so getView can rebind a recycled row without
 * repeating lookups; it is stored as the row's tag.
 */
package com.solnero.isnapp.bonus;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class MoneyViewHolder {
    public ImageView activity1Image, activity2Image;
    public TextView activity1Title, activity1Terms, activity2Title, activity2Terms;
    public Button activity1Button, activity2Button;
    final MoneyAdapter adapter;

    MoneyViewHolder(MoneyAdapter adapter) {
        this.adapter = adapter;
    }
}
