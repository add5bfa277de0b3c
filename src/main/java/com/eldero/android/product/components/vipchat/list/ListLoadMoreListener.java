package com.eldero.android.product.components.vipchat.list;

import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;

/**
 * Load-more sets refreshing, which in ListFragment means an appending load, and asks for the next
 * page.
 */
class ListLoadMoreListener implements SingleLayoutListView.OnLoadMoreListener {
    final ListFragment fragment;

    ListLoadMoreListener(ListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        // refreshing true routes the reply to the load-more footer; firstPageFlag false keeps
        // existing items.
        fragment.refreshing = true;
        fragment.firstPageFlag = false;
        fragment.requestPage(fragment.currentPage + 1);
    }
}
