/*
 * Holds the views of one history row, so HistoryAdapter can reuse them through the view's tag.
 */
package com.solnero.isnapp.collection;

import android.widget.ImageView;
import android.widget.TextView;

class HistoryHolder {

	public TextView productName;
	public TextView category;
	public TextView time;
	public ImageView enterIcon;
	public ImageView pointIcon;
	public ImageView thumbnail;
	
}
