package com.solnero.isnapp.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solnero.isnapp.database.PhotoDetailInfo;
import com.solnero.isnapp.detail.ProductDetailActivity;

/**
 * Opens the detail screen for the tapped search result. The list has no header, so the position
 * is the index in results.
 */
class ProductClickListener implements AdapterView.OnItemClickListener {

	final SearchResultActivity activity;

	ProductClickListener(final SearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity, ProductDetailActivity.class);
		intent.putExtra("product_detail_key", (PhotoDetailInfo) activity.results.get(position));
		activity.startActivity(intent);
	}

}
