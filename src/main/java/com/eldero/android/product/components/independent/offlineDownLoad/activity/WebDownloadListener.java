/*
 * Download handler for the offline web view: it opens the file's address with an ACTION_VIEW
 * intent started through the OfflineWebview it holds, and does nothing when no installed app can
 * take it.
 */
package com.eldero.android.product.components.independent.offlineDownLoad.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * A link to a file in the offline page is handed to the system (a browser or viewer) to download.
 */
class WebDownloadListener implements DownloadListener {

    final OfflineWebview webview;

    WebDownloadListener(OfflineWebview webview) {
        this.webview = webview;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Only the url is used; the user agent, content disposition, MIME type and length are
        // ignored.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            webview.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No installed app can download this file; nothing to open.
        }
    }
}
