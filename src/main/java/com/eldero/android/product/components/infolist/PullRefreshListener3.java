/*
 * Starts a first-page reload: it turns off load-more mode and calls requestList, so
 * InfoListHandler3 may show the update prompt.
 */
package com.eldero.android.product.components.infolist;

import com.eldero.android.platform.thirdgit.waterfall.WaterfallListView;

class PullRefreshListener3 implements WaterfallListView.OnRefreshListener {
    final StaggeredInfoListFragment owner;

    PullRefreshListener3(StaggeredInfoListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onRefresh() {
        owner.firstPage = true;
        owner.loadingMore = false;
        owner.requestList();
    }
}
