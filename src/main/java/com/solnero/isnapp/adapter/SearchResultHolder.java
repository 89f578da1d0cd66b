/*
 * Caches one search row's product image, name and price views and its shop logo view.
 */
package com.solnero.isnapp.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SearchResultHolder {
	public ImageView image;
	public TextView nameText;
	public TextView priceText;
	ImageView shopLogo;
}
