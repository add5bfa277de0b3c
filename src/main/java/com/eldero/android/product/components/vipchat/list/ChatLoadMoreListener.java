package com.eldero.android.product.components.vipchat.list;

import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;

/**
 * Appends the next page; currentPage grows by one only when that page has loaded.
 */
class ChatLoadMoreListener implements SingleLayoutListView.OnLoadMoreListener {
    final ChatFragment fragment;

    ChatLoadMoreListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        // Flags are set first so the reply is appended and routed to the load-more footer.
        fragment.loadingMore = true;
        fragment.refreshing = false;
        fragment.requestPage(fragment.currentPage + 1);
    }
}
