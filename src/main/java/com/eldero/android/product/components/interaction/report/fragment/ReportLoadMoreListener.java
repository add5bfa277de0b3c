/*
 * Requests the next page when the list reaches its end, using the last row's id as the cursor.
 */
package com.eldero.android.product.components.interaction.report.fragment;

import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;

class ReportLoadMoreListener implements SingleLayoutListView.OnLoadMoreListener {
    final ReportListFragment fragment;

    ReportLoadMoreListener(ReportListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        // With no rows there is no cursor, so nothing is requested.
        if (fragment.entities.size() != 0) {
            fragment.loadingMore = true;
            // The id must parse as an int. For example, a last row with id "1532" requests size 10
            // from cursor 1532; a non-numeric id throws NumberFormatException.
            fragment.pageNo = Integer.parseInt(fragment.entities.get(fragment.entities.size() - 1).getId());
            fragment.dataManager.refreshList("10", fragment.pageNo, "");
        }
    }
}
