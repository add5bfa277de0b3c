/*
 * Takes the repository's results on the fragment's handler and applies them to ChatFragment's list
 * and paging state. A page result ends the header or footer animation according to loadingMore,
 * stores the page in newItems and merges it. A second data code merges without touching the
 * animations, code 444 confirms a sent message, and any other code is treated as a failed load.
 */
package com.eldero.android.product.components.vipchat.list;

import android.os.Handler;
import android.os.Message;

import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.components.infocache.InfoSummary;

import java.util.ArrayList;

class ChatHandler extends Handler {
    final ChatFragment fragment;

    ChatHandler(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 1232) {
            if (fragment.loadingMore) {
                // currentPage moves only here, after success: from 1, a load-more requests page 2
                // and this step makes currentPage 2. On failure it stays 1, so the next load-more
                // asks for page 2 again.
                fragment.currentPage++;
                fragment.listView.setLoadFailed(false);
                fragment.listView.onLoadMoreComplete();
            } else {
                fragment.listView.onRefreshComplete();
            }
            fragment.dataLoaded = true;
            fragment.newItems = (ArrayList<InfoSummary>) message.obj;
            fragment.refreshAdapterData();
        }else if(message.what == 123){
            fragment.newItems = (ArrayList<InfoSummary>) message.obj;
            fragment.refreshAdapterData();
        } else if(message.what ==444){
            //发言成功
            ToastUtil.getInstance().show("发言成功，等待审核", fragment.getActivity());
            // Empties the input box once the post is confirmed.
            fragment.inputText.setText("");
        }else {
            if (fragment.loadingMore) {
                // On a failed load-more the footer is flagged as failed; on a failed refresh only
                // the header is closed, and the existing rows stay.
                fragment.listView.setLoadFailed(true);
                fragment.listView.onLoadMoreComplete();
            } else {
                fragment.listView.onRefreshComplete();
            }
        }
        super.handleMessage(message);
    }
}
