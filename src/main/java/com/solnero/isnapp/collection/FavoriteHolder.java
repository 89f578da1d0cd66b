/*
 * Caches one collection row's child views; position holds the item the row was last bound to.
 */
package com.solnero.isnapp.collection;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

class FavoriteHolder
{
	public ImageView image;
	public TextView name;
	public TextView category;
	public TextView time;
	public ImageButton favoriteButton;	
	int position;

}
