/*
 * Holds one grid cell's image and text views, with the adapter that created it, so recycled cells
 * skip findViewById.
 */
package com.solnero.isnapp.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CategoryHolder {
	public TextView textView;
	public ImageView imageView;
	final CategoryAdapter adapter;

	CategoryHolder(CategoryAdapter adapter) {
		this.adapter = adapter;
	}
}
