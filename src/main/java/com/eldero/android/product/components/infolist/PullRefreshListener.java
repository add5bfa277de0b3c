/*
 * Pull-to-refresh callback, the mirror of LoadMoreListener. It sets isRefresh true and
 * isLoadingMore false before loadInfoList, so the result ends the refresh spinner and may show the
 * new-items prompt.
 */
package com.eldero.android.product.components.infolist;

import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;

class PullRefreshListener implements SingleLayoutListView.OnRefreshListener {

    final InfoListFragment fragment;

    PullRefreshListener(InfoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.isRefresh = true;
        fragment.isLoadingMore = false;
        fragment.loadInfoList();
    }
}
