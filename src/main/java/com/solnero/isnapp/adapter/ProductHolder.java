package com.solnero.isnapp.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a row's views. FavoriteIconUpdater later changes favoriteButton through this holder.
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
}
