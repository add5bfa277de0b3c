/*
 * On pull-to-refresh, marks the fragment as refreshing and not loading more, then calls
 * loadInfoList.
 */
package com.eldero.android.product.components.infolist;

import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;

class RefreshListener implements SingleLayoutListView.OnRefreshListener {
    final InfoListFragment3 outer;

    RefreshListener(InfoListFragment3 infoListFragment) {
        outer = infoListFragment;
    }

    @Override
    public void onRefresh() {
        outer.isRefresh = true;
        outer.isLoadingMore = false;
        outer.loadInfoList();
    }
}
