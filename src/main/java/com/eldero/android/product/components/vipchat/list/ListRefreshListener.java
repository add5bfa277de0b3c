/*
 * Pull-to-refresh handler that resets ListFragment to page 1 and sets the flags so the reply
 * replaces items through the header path.
 */
package com.eldero.android.product.components.vipchat.list;

import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;

class ListRefreshListener implements SingleLayoutListView.OnRefreshListener {
    final ListFragment fragment;

    ListRefreshListener(ListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.firstPageFlag = true;
        fragment.refreshing = false;
        fragment.currentPage = 1;
        fragment.requestPage(fragment.currentPage);
    }
}
