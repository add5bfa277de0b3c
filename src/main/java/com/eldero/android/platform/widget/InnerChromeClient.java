/*
 * Ties MyWebView's inner chrome client to a given MyWebView instance through a qualified
 * superclass constructor call.
 */
package com.eldero.android.platform.widget;

class InnerChromeClient extends MyWebView.MyWebViewChromeClient {
	final MyWebView webView;

	InnerChromeClient(MyWebView webView) {
		webView.super();
		this.webView = webView;
	}
}
