package com.solnero.isnapp.adapter;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Loader callback for product rows. Only a(String, View) acts, by putting the shared default
 * drawable on the image.
 */
class ProductImageLoadListener implements com.a.a.b.f.a_2 {
	final ProductAdapter adapter;
	private final ProductHolder holder;
	
	ProductImageLoadListener(ProductAdapter adapter, ProductHolder holder){
		this.adapter = adapter;
		this.holder = holder;
	}
	
	@Override
	public void a(String imageUri, View view) {
		holder.image.setImageDrawable(adapter.defaultImage);
	}

	@Override
	public void b(String imageUri, View view) {
	}

	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
	}

	@Override
	public void a(String imageUri, View view, com.a.a.b.a.b failReason) {
	}
}
