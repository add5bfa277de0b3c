/*
 * Requests the next page when the list asks for more. It sets loadingMore and clears refreshing so
 * that ShopListHandler appends, then asks for pageIndex with the current filter ids.
 */
package com.eldero.android.product.components.independent.sale.classify;

import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;

class LoadMoreListener implements SingleLayoutListView.OnLoadMoreListener {
    final ShopListFragment fragment;

    LoadMoreListener(ShopListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadingMore = true;
        fragment.refreshing = false;
        // ShopListHandler decrements this again when the page comes back empty or with message
        // 333, so the same page is asked for next time.
        fragment.pageIndex++;
        fragment.dataLoader.loadGoodsList(fragment.handler, fragment.pageIndex, fragment.selectedClassifyId, fragment.selectedPlaceId, fragment.selectedSortId);
    }
}
