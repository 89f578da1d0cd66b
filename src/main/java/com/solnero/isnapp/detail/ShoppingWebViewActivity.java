/*
 * Shows the shop page whose url arrives in the "product_shopping_url_key" extra, in a WebView with
 * JavaScript on. A progress dialog stays up until ShoppingWebViewClient sees a page finish, and
 * the back button finishes the activity.
 */
package com.solnero.isnapp.detail;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solnero.isnapp.R;

public class ShoppingWebViewActivity extends Activity {
	private ImageButton backButton;
	private WebView webView;
	private TextView titleText;
	ProgressDialog loadingDialog;

	private void initViews() {
		webView = (WebView) findViewById(R.id.web_view);
		titleText = (TextView) findViewById(R.id.text_shopping_title);
		backButton = (ImageButton) findViewById(R.id.imgbtn_back);
	}

	private void initWebView() {
		String urlString = getIntent().getStringExtra("product_shopping_url_key");
		webView.getSettings().setJavaScriptEnabled(true);

		titleText.setText(getResources().getString(R.string.txt_product_detail));
		webView.setWebViewClient(new ShoppingWebViewClient(this));
		webView.loadUrl(urlString);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_webview);
		initViews();
		initWebView();
		// The dialog is created after loadUrl, but onPageFinished runs on the main thread and so
		// cannot fire before onCreate returns, and by then loadingDialog is set.
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setMessage("Loading");
		// A touch outside the dialog dismisses it before the page is done.
		loadingDialog.setCanceledOnTouchOutside(true);
		loadingDialog.show();

		backButton.setOnClickListener(new ShoppingBackClickListener(this));
	}
}
