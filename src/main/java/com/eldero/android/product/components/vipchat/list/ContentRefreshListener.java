/*
 * Pull-to-refresh handler that resets ContentFragment to page 1, flags the reply to replace items
 * and requests the first page.
 */
package com.eldero.android.product.components.vipchat.list;

import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;

class ContentRefreshListener implements SingleLayoutListView.OnRefreshListener {
    final ContentFragment fragment;

    ContentRefreshListener(ContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.refreshing = true;
        fragment.loadingMore = false;
        fragment.currentPage = 1;
        fragment.requestPage(fragment.currentPage);
    }
}
