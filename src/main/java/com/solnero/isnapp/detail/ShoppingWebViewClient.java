/*
 * Keeps link navigation inside the shop WebView by loading each requested url itself and returning
 * true. It dismisses the activity's loading dialog when a page finishes.
 */
package com.solnero.isnapp.detail;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ShoppingWebViewClient extends WebViewClient {
	final ShoppingWebViewActivity activity;

	ShoppingWebViewClient(ShoppingWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webView, String url) {
		webView.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView webView, String url) {
		super.onPageFinished(webView, url);

		this.activity.loadingDialog.dismiss();
	}
}
