package com.eldero.android.product.components.vipchat.list;

import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;

/**
 * Load-more asks for the page after currentPage and marks the reply as an append.
 */
class ContentLoadMoreListener implements SingleLayoutListView.OnLoadMoreListener {
    final ContentFragment fragment;

    ContentLoadMoreListener(ContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        // Flags are set before the request so the handler picks the load-more footer path.
        fragment.loadingMore = true;
        fragment.refreshing = false;
        fragment.requestPage(fragment.currentPage + 1);
    }
}
