/*
 * Caches one category row's name and count TextViews; CategoryAdapter stores it as the row's tag.
 */
package com.solnero.isnapp.collection;

import android.widget.TextView;

class ViewHolder {
    public TextView nameView;
    final CategoryAdapter adapter;
    public TextView countView;

    ViewHolder(CategoryAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }
}
