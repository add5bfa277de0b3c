/*
 * Invoked on pull-down: it resets the fragment to refresh mode, so requestPage sends an empty
 * sendtime with mode 1, the parser rewrites the cache, and the list is replaced. Unlike
 * refreshData, it does not reload cached rows first.
 */
package com.eldero.android.product.components.infoList.ui;

import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;

class RefreshListener implements SingleLayoutListView.OnRefreshListener {
    final InfoListFragment fragment;

    RefreshListener(InfoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.isRefresh = true;
        fragment.isLoadMore = false;
        fragment.pageNumber = 1;
        fragment.requestPage();
    }
}
