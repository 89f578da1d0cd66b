/*
 * Keeps navigation from the about page inside the same WebView: for each URL it is asked about, it
 * loads that URL itself and returns true, so the system takes no further action.
 */
package com.solnero.isnapp.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class AboutUsWebViewClient extends WebViewClient{
	 final AboutUsActivity activity;
	 
	 AboutUsWebViewClient(final AboutUsActivity activity){
		 this.activity = activity;
	 }
	 @Override      
     public boolean shouldOverrideUrlLoading(WebView view, String url){
         view.loadUrl(url);
         return true;     
    }
}
