/*
 * Forward-button handler that steps the inner WebView forward when it can, first showing the
 * WebView again because a load error hides it.
 */
package com.eldero.android.platform.widget;

import android.view.View;

class GoForwardListener implements View.OnClickListener {
	final MyWebView webView;

	GoForwardListener(MyWebView webView) {
		this.webView = webView;
	}

	@Override
	public void onClick(View v) {
		if (webView.webView.canGoForward()) {
			webView.webView.setVisibility(View.VISIBLE);
			webView.webView.goForward();
		}
	}
}
