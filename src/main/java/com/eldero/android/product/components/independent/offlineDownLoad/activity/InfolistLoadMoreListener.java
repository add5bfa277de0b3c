/*
 * Load-more callback that moves OfflineInfolist to the next page and reloads, marking the fetch as
 * a load-more rather than a refresh.
 */
package com.eldero.android.product.components.independent.offlineDownLoad.activity;

import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;

/**
 * @name：InfolistLoadMoreListener
 * @Description:加载更多
 */
class InfolistLoadMoreListener implements SingleLayoutListView.OnLoadMoreListener {
    final OfflineInfolist infolist;

    InfolistLoadMoreListener(OfflineInfolist infolist) {
        this.infolist = infolist;
    }

    @Override
    public void onLoadMore() {
        infolist.isLoading = true;
        infolist.isRefresh = false;
        // Incremented before loadData runs, so page 3 becomes 4.
        infolist.pageIndex++;
        infolist.loadData();
    }
}
