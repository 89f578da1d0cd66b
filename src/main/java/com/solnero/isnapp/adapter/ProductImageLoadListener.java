/*
 * Receives ImageLoader events for one product row through the holder captured at bind time, and
 * reads the placeholder drawable from the adapter that created it.
 */
package com.solnero.isnapp.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Loader callback for product rows. Only onLoadingStarted acts, by putting the shared default
 * drawable on the image.
 */
class ProductImageLoadListener implements ImageLoadingListener {
	final ProductAdapter adapter;
	private final ProductHolder holder;
	
	ProductImageLoadListener(ProductAdapter adapter, ProductHolder holder){
		this.adapter = adapter;
		this.holder = holder;
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view) {
		holder.image.setImageDrawable(adapter.defaultImage);
	}

	/**
	 * Left empty: ImageLoader itself puts the loaded bitmap into the view, so no callback here
	 * needs to.
	 */
	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}
}
