/*
 * Shows a web page in a WebView under a title bar, with the address and heading taken from the
 * launching intent's "url" and "title" extras. onCreate sets the layout, then initViews looks up
 * the views and reads the extras, then initWebView configures and loads the page. The page cannot
 * load before the extras are read. The back button closes the screen through AboutUsBackListener.
 */
package com.solnero.isnapp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solnero.isnapp.R;
import com.solnero.isnapp.util.Logger;

public class AboutUsActivity extends Activity {

	private WebView webView;
	private TextView titleView;
	private ImageButton backButton;
	private Bundle extras;
	private String url;
	private String title;
	/**
	 * 初始化界面元素
	 */
	private void initViews() {
		webView = (WebView) findViewById(R.id.web_view);
		titleView = (TextView) findViewById(R.id.text_shopping_title);
		backButton = (ImageButton) findViewById(R.id.imgbtn_back);
		// getExtras returns null when the intent carries no extras, so this screen must be started
		// with both keys set.
		extras = getIntent().getExtras();
		url = extras.getString("url");
		title = extras.getString("title");
		
	}

	/**
	 * 初始化WebView
	 */
	private void initWebView() {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
		titleView.setText(title);
		webView.setWebViewClient(new AboutUsWebViewClient(this));
		Logger.logInfo("hardy", "url:" + url);
		webView.loadUrl(url);
	}
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_webview);
		initViews();
		initWebView();
		backButton.setOnClickListener(new AboutUsBackListener(this));
    }

}
