/*
 * Web screen that opens the address passed in the id extra.
 */
package com.evrorex.tp005.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evrorex.tp005.MCResource;

/**
 * 网页: loads the web address handed in the "id" extra.
 */
public class UrlWebActivity4 extends NearByActivity {

	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("activity_web"));
	}

	@Override
	protected void processLogic() {
		WebView webview = (WebView) findViewById(res.getViewId("webview"));
		// With a WebViewClient set, pages the view navigates to load inside it and not in a
		// browser.
		webview.setWebViewClient(new WebViewClient());
		webview.loadUrl(getIntent().getStringExtra("id"));
	}
}
