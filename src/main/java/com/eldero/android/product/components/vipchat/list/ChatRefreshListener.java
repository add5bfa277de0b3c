/*
 * Pull-to-refresh handler that resets ChatFragment to page 1, flags the reply to replace items,
 * re-enables load-more and requests the first page.
 */
package com.eldero.android.product.components.vipchat.list;

import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;

class ChatRefreshListener implements SingleLayoutListView.OnRefreshListener {
    final ChatFragment fragment;

    ChatRefreshListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.refreshing = true;
        fragment.loadingMore = false;
        fragment.currentPage = 1;
        fragment.listView.setCanLoadMore(true);
        fragment.requestPage(fragment.currentPage);
    }
}
