/*
 * Receives the result of a content load and switches OfflineSingleContent between showing the text
 * and showing its no-data layout.
 */
package com.eldero.android.product.components.independent.offlineDownLoad.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eldero.android.product.api.AppConfig;

class ContentHandler extends Handler {

    final OfflineSingleContent content;

    ContentHandler(OfflineSingleContent content) {
        this.content = content;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The loading bar is hidden for every message, including codes neither branch below
        // handles.
        content.loadingBar.setVisibility(View.GONE);
        if (msg.what == 101) {
            // The string is stored in placeholder before it is displayed, so the activity keeps
            // the last loaded content.
            content.placeholder = (String) msg.obj;
            content.showContent(content.placeholder);
        } else if (msg.what == AppConfig.retryDelay) {
            content.webView.setVisibility(View.GONE);
            content.noDataLayout.setVisibility(View.VISIBLE);
        }
    }

}
