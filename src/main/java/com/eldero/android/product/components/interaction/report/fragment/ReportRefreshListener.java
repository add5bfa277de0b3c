/*
 * Handles pull-to-refresh by resetting the cursor to 0 and requesting a page of 10.
 */
package com.eldero.android.product.components.interaction.report.fragment;

import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;

class ReportRefreshListener implements SingleLayoutListView.OnRefreshListener {
    final ReportListFragment fragment;

    ReportRefreshListener(ReportListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.pageNo = 0;
        fragment.refreshing = true;
        // Refreshes only when the first row is visible. Otherwise the flag is undone and the
        // refresh state ended at once, since no reply will come.
        if (fragment.listView.getFirstVisiblePosition() == 0) {
            fragment.dataManager.refreshList("10", fragment.pageNo, "");
        } else {
            fragment.refreshing = false;
            fragment.listView.onRefreshComplete();
        }
    }
}
