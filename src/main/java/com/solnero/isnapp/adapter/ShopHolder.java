/*
 * Caches one shop row's image, name, price and detail button views, together with the
 * ShopListAdapter that made it.
 */
package com.solnero.isnapp.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class ShopHolder {
	final ShopListAdapter adapter;
	ShopHolder(ShopListAdapter adapter){
		this.adapter = adapter;
	}
	public ImageView image;
	public TextView nameText;
	public TextView priceText;
	public Button detailButton;
}
