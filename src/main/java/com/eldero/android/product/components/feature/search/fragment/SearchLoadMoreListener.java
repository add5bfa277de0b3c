/*
 * Handles the list's load-more callback by switching the fragment to append mode, moving to the
 * next page and requesting it.
 */
package com.eldero.android.product.components.feature.search.fragment;

import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;

import java.io.UnsupportedEncodingException;

/**
 * 加载更多监听器
 *
 */
class SearchLoadMoreListener implements SingleLayoutListView.OnLoadMoreListener {
    private final SearchFragment fragment;

    SearchLoadMoreListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadingMore = true;
        fragment.reloading = false;
        // If this page fails, SearchResultHandler decrements pageNo, so the next load more asks
        // for the same page again.
        fragment.pageNo++;
        // 加载下一页数据
        try {
            fragment.requestInfoList();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
