/*
 * Pull-to-refresh callback that restarts OfflineInfolist from the first page, setting its flags
 * the opposite way from the load-more listener before calling loadData.
 */
package com.eldero.android.product.components.independent.offlineDownLoad.activity;

import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;

/**
 * @name：InfolistRefreshListener
 * @Description:下拉刷新
 */
class InfolistRefreshListener implements SingleLayoutListView.OnRefreshListener {
    final OfflineInfolist infolist;

    InfolistRefreshListener(OfflineInfolist infolist) {
        this.infolist = infolist;
    }

    @Override
    public void onRefresh() {
        infolist.isRefresh = true;
        infolist.isLoading = false;
        // Pages start at 1, so any earlier load-more count is discarded.
        infolist.pageIndex = 1;
        infolist.loadData();
    }
}
