/*
 * Refresh-button handler that reloads the inner WebView only when a URL has been given, first
 * showing the WebView again because a load error hides it.
 */
package com.eldero.android.platform.widget;

import android.view.View;

class RefreshListener implements View.OnClickListener {
	final MyWebView webView;

	RefreshListener(MyWebView webView) {
		this.webView = webView;
	}

	@Override
	public void onClick(View v) {
		if (webView.url != null && !"".equals(webView.url)) {
			webView.webView.setVisibility(View.VISIBLE);
			webView.webView.reload();
		}
	}
}
