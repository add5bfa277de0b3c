/*
 * Applies repository results to ContentFragment through its handler. A page result ends the
 * refresh header or load-more footer according to loadingMore, stores the page and merges it. The
 * second data code merges without touching the animations. Every other code is treated as a failed
 * load.
 */
package com.eldero.android.product.components.vipchat.list;

import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.components.infocache.InfoSummary;

import java.util.ArrayList;

class ContentListHandler extends Handler {
    final ContentFragment fragment;

    ContentListHandler(ContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 1231) {
            if (fragment.loadingMore) {
                // Advancing only on success means a failed load-more leaves currentPage unchanged,
                // so the retry asks for the same page.
                fragment.currentPage++;
                fragment.listView.setLoadFailed(false);
                fragment.listView.onLoadMoreComplete();
            } else {
                fragment.listView.onRefreshComplete();
            }
            fragment.dataLoaded = true;
            fragment.newItems = (ArrayList<InfoSummary>) message.obj;
            fragment.refreshAdapterData();
        } else if(message.what == 123){
            fragment.newItems = (ArrayList<InfoSummary>) message.obj;
            fragment.refreshAdapterData();
        } else {
            // On a failed load-more the footer is flagged as failed; on a failed refresh only the
            // header is closed, and the rows stay.
            if (fragment.loadingMore) {
                fragment.listView.setLoadFailed(true);
                fragment.listView.onLoadMoreComplete();
            } else {
                fragment.listView.onRefreshComplete();
            }
        }
        super.handleMessage(message);
    }
}
