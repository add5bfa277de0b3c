/*
 * Called by the list at its end: it switches the fragment into load-more mode, so requestPage
 * sends the last item's sendtime with mode 2 and the results are appended.
 */
package com.eldero.android.product.components.infoList.ui;

import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;

class LoadMoreListener implements SingleLayoutListView.OnLoadMoreListener {
    final InfoListFragment fragment;

    LoadMoreListener(InfoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.isLoadMore = true;
        fragment.isRefresh = false;
        // MessageHandler decrements this again when the request fails.
        fragment.pageNumber++;
        fragment.requestPage();
    }
}
