package com.solnero.isnapp.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a row's views and the position bound to them. FavoriteIconUpdater later changes
 * favoriteButton through this holder while it still shows that position.
 */
class ProductHolder {
	final ProductAdapter adapter;
	ProductHolder(ProductAdapter adapter) {
		this.adapter = adapter;
	}
	ImageView image;
	TextView nameText;
	TextView attentionText;
	ImageButton favoriteButton;
	int position;
}
