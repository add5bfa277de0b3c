/*
 * Answers a web page's download request by firing an ACTION_VIEW intent for the file's address,
 * and shows a toast when no installed app can take it; the user agent, content disposition, MIME
 * type and length are not used.
 */
package com.eldero.android.platform.widget;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a download started in the web page to an app that can open the address (usually the
 * browser, which then downloads it).
 */
class WebDownloadListener implements DownloadListener {
    final MyWebView webView;

    WebDownloadListener(MyWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
            String mimetype, long contentLength) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a context that is not an activity requires NEW_TASK, so the
        // intent also works when the web view's context is the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            webView.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.getInstance().show("没有可以下载此文件的应用", webView.context);
        }
    }
}
