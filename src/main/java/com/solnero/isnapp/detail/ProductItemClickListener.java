/*
 * Opens ShoppingWebViewActivity for a tapped shop row, passing that row's url under
 * "product_shopping_url_key". The position indexes activity.shopItems directly, so the adapter's
 * rows must line up with that list.
 */
package com.solnero.isnapp.detail;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ProductItemClickListener implements AdapterView.OnItemClickListener {
	final ProductDetailActivity activity;

	ProductItemClickListener(ProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity.context, ShoppingWebViewActivity.class);
		intent.putExtra("product_shopping_url_key", ((ShopItem) activity.shopItems.get(position)).getUrl());
		activity.context.startActivity(intent);
	}
}
