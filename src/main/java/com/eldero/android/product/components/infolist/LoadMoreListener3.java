/*
 * On load-more, marks the fragment as loading more and not refreshing, then calls loadInfoList.
 */
package com.eldero.android.product.components.infolist;

import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;

class LoadMoreListener3 implements SingleLayoutListView.OnLoadMoreListener {
    final InfoListFragment3 outer;

    LoadMoreListener3(InfoListFragment3 fragment) {
        outer = fragment;
    }

    @Override
    public void onLoadMore() {
        outer.isLoadingMore = true;
        outer.isRefresh = false;
        outer.loadInfoList();
    }
}
