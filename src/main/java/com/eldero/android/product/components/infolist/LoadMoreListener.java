/*
 * Load-more callback that puts the fragment in load-more mode (isLoadingMore true, isRefresh
 * false) before calling loadInfoList, so the result handler ends the load-more spinner and appends
 * rather than refreshes.
 */
package com.eldero.android.product.components.infolist;

import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;

class LoadMoreListener implements SingleLayoutListView.OnLoadMoreListener {
    final InfoListFragment fragment;

    LoadMoreListener(InfoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.isLoadingMore = true;
        fragment.isRefresh = false;
        fragment.loadInfoList();
    }
}
