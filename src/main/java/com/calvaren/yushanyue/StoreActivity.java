/*
 * Shows the page named by the intent's "url" extra in a full-screen WebView with JavaScript on.
 * Subclasses set that extra before calling this onCreate.
 */
package com.calvaren.yushanyue;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 商城页面：在WebView中打开"url"指定的网页，页面中的链接仍在本页打开
 */
public class StoreActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		// Setting any WebViewClient keeps link navigation inside this WebView instead of passing
		// it to another app.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
		setContentView(webView);
	}
}
