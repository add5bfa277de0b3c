/*
 * Requests the next page of 'my reports' when the list asks for more, using the last loaded item's
 * id as the paging value.
 */
package com.eldero.android.product.components.interaction.report.activity;

import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;

class ReportMyListLoadMoreListener implements SingleLayoutListView.OnLoadMoreListener {

    final ReportMyListActivity activity;

    ReportMyListLoadMoreListener(ReportMyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        int num = 0;
        // 如果当前的item集合没有就不点击加载更多
        if (activity.reportItems.size() != num) {
            // Set before the request so that ReportMyListHandler appends the result. An id such as
            // "57" becomes 57; a non-numeric id throws.
            activity.isRefreshing = true;
            // 当前集合中的最后一条数据的ID值
            ReportMyListActivity.pageIndex = Integer.parseInt(activity.reportItems.get(activity.reportItems.size() - 1).getId());
            activity.reportLoader.loadMoreList("10", ReportMyListActivity.pageIndex, activity.userId);
        }
    }

}
