/*
 * Receives SearchService responses and updates the search fragment. Any message code other than
 * MSG_DATA_LOADED is treated as a failure. On success the page is stored in pageList, the refresh
 * or load-more indicator is closed, and updateList merges the rows. The fragment's reloading and
 * loadingMore flags decide which indicator is closed and how a failure is shown.
 */
package com.eldero.android.product.components.feature.search.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.infoList.data.InfoListDataManager;

import java.util.ArrayList;

/**
 * 检索结果处理函数
 *
 */
class SearchResultHandler extends Handler {
    private final SearchFragment fragment;

    SearchResultHandler(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // 成功接收到数据
        if (msg.what == InfoListDataManager.MSG_DATA_LOADED) {
            // The payload is cast unchecked to a list of InfoListEntity.
            fragment.pageList = (ArrayList<InfoListEntity>) msg.obj;
            if (fragment.reloading) {
                fragment.listView.onRefreshComplete();
                fragment.progressLayout.setVisibility(View.GONE);
                // An empty first page shows the no-data view; updateList then leaves the list
                // empty because reloading is true.
                if (fragment.pageList.size() <= 0) {
                    fragment.noDataView.setContent(R.drawable.search_nodata, "暂无检索列表", "", false);
                } else {
                    fragment.noDataView.hideLayout();
                }

            } else if (fragment.loadingMore) {
                // Clears any earlier failed state so the footer can load again.
                fragment.listView.setLoadFailed(false);
                fragment.listView.onLoadMoreComplete();
            }
            // Runs for both fresh and appended results; updateList decides from reloading whether
            // to replace or append.
            fragment.updateList();
        }//接收到数据出错
        else {
            if (fragment.reloading) {
                fragment.progressLayout.setVisibility(View.GONE);
                fragment.noDataView.setContent(R.drawable.search_nodata, "暂无检索列表", "", false);
                fragment.listView.onRefreshComplete();
            } else if (fragment.loadingMore) {
                // Rolls back the increment from SearchLoadMoreListener. For example, a failed
                // request for page 3 sets pageNo back to 2, so the next load more asks for page 3
                // again.
                fragment.pageNo--;
                fragment.listView.setLoadFailed(true);
                fragment.listView.onLoadMoreComplete();
            }
        }
        super.handleMessage(msg);
    }
}
