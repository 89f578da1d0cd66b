/*
 * Holds a news row's icon, title, time and content views so recycled rows skip findViewById.
 */
package com.solnero.isnapp.news;

import android.widget.ImageView;
import android.widget.TextView;

class NewsViewHolder {
    public ImageView icon;
    public TextView title, time, content;
    final NewsAdapter adapter;

    NewsViewHolder(NewsAdapter adapter) {
        this.adapter = adapter;
    }
}
