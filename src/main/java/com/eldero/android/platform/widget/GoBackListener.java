/*
 * Back-button handler that steps the inner WebView back when it has history, first showing the
 * WebView again because a load error hides it.
 */
package com.eldero.android.platform.widget;

import android.view.View;

class GoBackListener implements View.OnClickListener {
	final MyWebView webView;

	GoBackListener(MyWebView webView) {
		this.webView = webView;
	}

	@Override
	public void onClick(View v) {
		if (webView.webView.canGoBack()) {
			webView.webView.setVisibility(View.VISIBLE);
			webView.webView.goBack();
		}
	}
}
