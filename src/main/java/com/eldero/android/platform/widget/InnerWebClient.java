/*
 * Ties MyWebView's inner page client to a given MyWebView instance through a qualified superclass
 * constructor call.
 */
package com.eldero.android.platform.widget;

class InnerWebClient extends MyWebView.MyWebViewClient {
	final MyWebView webView;

	InnerWebClient(MyWebView webView) {
		webView.super();
		this.webView = webView;
	}
}
