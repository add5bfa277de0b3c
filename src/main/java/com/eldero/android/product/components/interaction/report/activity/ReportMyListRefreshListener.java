/*
 * Starts a pull-to-refresh of 'my reports' from paging value 0, but only when the list is scrolled
 * to its header row. Otherwise it ends the refresh at once without sending a request.
 */
package com.eldero.android.product.components.interaction.report.activity;

import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;

class ReportMyListRefreshListener implements SingleLayoutListView.OnRefreshListener {

    final ReportMyListActivity activity;

    ReportMyListRefreshListener(ReportMyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // 进行新的请求的时候重置pageindex值
        ReportMyListActivity.pageIndex = 0;
        // Set before the request so that ReportMyListHandler replaces the list instead of
        // appending to it.
        activity.isLoading = true;
        // 获取到第一个显示的item的position值
        int pos = activity.listView.getFirstVisiblePosition();
        // 第0条是刷新条
        if (pos == 0) {
            // 刷新的时候请求数据
            activity.reportLoader.loadMoreList("10", ReportMyListActivity.pageIndex, activity.userId);
        } else {
            // 不在顶部则结束刷新
            activity.isLoading = false;
            activity.listView.onRefreshComplete();
        }
    }

}
