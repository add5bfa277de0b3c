/*
 * Handles a pull-down: it switches to replace mode, resets page to 1 and requests from the server
 * with an empty lastId, so the response replaces dataList.
 */
package com.eldero.android.product.components.cardlist;

import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;

class RefreshListener implements SingleLayoutListView.OnRefreshListener {
    final CardInfoListFragment fragment;

    RefreshListener(CardInfoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadMode = 1;
        fragment.page = 1;
        fragment.requestPage();
    }
}
