/*
 * Inner ProgressChromeClient of an OfflineWebview, holding that outer view in webview.
 */
package com.eldero.android.product.components.independent.offlineDownLoad.activity;

class OfflineWebviewBridge2
  extends OfflineWebview.ProgressChromeClient
{
  final OfflineWebview webview;

  OfflineWebviewBridge2(OfflineWebview offlineWebview)
  {
    // ProgressChromeClient is a non-static inner class, so its constructor must be bound to the
    // enclosing OfflineWebview instance.
    offlineWebview.super();
    this.webview = offlineWebview;
  }
}
