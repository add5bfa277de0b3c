/*
 * Page WebViewClient for OfflineWebview, bound to the given OfflineWebview instance.
 */
package com.eldero.android.product.components.independent.offlineDownLoad.activity;

class OfflineWebviewBridge extends OfflineWebview.PageWebViewClient {

    final OfflineWebview webview;

    OfflineWebviewBridge(OfflineWebview webview) {
        // The qualified super call binds this subclass of the inner class to the given
        // OfflineWebview as its enclosing instance.
        webview.super();
        this.webview = webview;
    }
}
