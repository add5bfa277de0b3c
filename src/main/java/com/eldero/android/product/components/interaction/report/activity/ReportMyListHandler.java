/*
 * Applies loadMoreList results to the 'my reports' list. The activity's isLoading and isRefreshing
 * flags, set by the refresh and load-more listeners, decide how a success is applied. A
 * pull-to-refresh replaces the list, a load-more appends to it, and with neither flag set the
 * result replaces the list as a first load. A failure ends whichever operation is pending and
 * clears both flags.
 */
package com.eldero.android.product.components.interaction.report.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eldero.android.product.components.interaction.report.model.ReportEntity;

import java.util.ArrayList;

class ReportMyListHandler extends Handler {

    final ReportMyListActivity activity;

    ReportMyListHandler(ReportMyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // what==456表示loadMoreList方法发送回来的消息
        if (msg.what == 456) {
            // 数据成功请求后是否可以点击加载更多
            activity.listView.setLoadFailed(false);
            //网络请求成功关闭进度条
            activity.progressBar.setVisibility(View.GONE);
            // isLoading is checked first, so if both flags are set the result is treated as a
            // refresh and both flags are cleared.
            if (activity.isLoading) {
                // 是否加载数据
                // 停止刷新
                activity.listView.onRefreshComplete();
                // 数据获取完毕后重新刷新适配器数据
                activity.reportItems = (ArrayList<ReportEntity>) msg.obj;
                // 加载成功之后根据所传数据集合是否有数据显示出 空view
                if (activity.reportItems != null && activity.reportItems.size() > 0) {
                    activity.noDataLayout.setVisibility(View.GONE);
                } else {
                    // A null or empty result shows the no-data layout.
                    activity.noDataLayout.setVisibility(View.VISIBLE);
                }
                activity.initAdapter();
                // 关闭数据读取
                activity.isLoading = false;
                activity.isRefreshing = false;
            } else if (activity.isRefreshing) {
                // 是否可以刷新数据
                // 停止刷新
                activity.listView.onLoadMoreComplete();
                activity.newItems = (ArrayList<ReportEntity>) msg.obj;
                activity.appendNewItems();
                // 关闭刷新数据
                activity.isRefreshing = false;
            } else {
                // 重新赋值
                activity.reportItems = (ArrayList<ReportEntity>) msg.obj;
                activity.initAdapter();
            }
        } else {
            // Every non-456 message sets the failed state on the list before either pending
            // operation is ended.
            activity.listView.setLoadFailed(true);
            if (activity.isLoading) {
                activity.progressBar.setVisibility(View.GONE);
                activity.noDataLayout.setVisibility(View.VISIBLE);
                activity.listView.onRefreshComplete();
            }
            if (activity.isRefreshing) {
                activity.listView.onLoadMoreComplete();
            }
            activity.isLoading = false;
            activity.isRefreshing = false;
        }
        super.handleMessage(msg);
    }
}
