/*
 * Runs when the list reaches its end: it switches the fragment to append mode, advances page and
 * requests the next server page, keyed by the last item's order id.
 */
package com.eldero.android.product.components.cardlist;

import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;

class LoadMoreListener implements SingleLayoutListView.OnLoadMoreListener {
    final CardInfoListFragment fragment;

    LoadMoreListener(CardInfoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadMode = 2;
        fragment.page++;
        fragment.requestPage();
    }
}
