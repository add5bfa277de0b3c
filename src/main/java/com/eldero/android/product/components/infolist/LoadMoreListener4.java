/*
 * Switches the fragment into load-more mode, turning off firstPage so InfoListHandler3 shows no
 * update prompt, then calls requestList.
 */
package com.eldero.android.product.components.infolist;

import com.eldero.android.platform.thirdgit.waterfall.WaterfallListView;

class LoadMoreListener4 implements WaterfallListView.OnLoadMoreListener {
    final StaggeredInfoListFragment owner;

    LoadMoreListener4(StaggeredInfoListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onLoadMore() {
        // The flags must be set before requestList, since the request and the handler's reply both
        // read them.
        owner.loadingMore = true;
        owner.firstPage = false;
        owner.requestList();
    }
}
