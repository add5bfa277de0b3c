/*
 * Handles pull-to-refresh. It resets paging to page 1 and sets refreshing, so that ShopListHandler
 * replaces shopList instead of appending, then reloads with the current classify, place and sort
 * ids.
 */
package com.eldero.android.product.components.independent.sale.classify;

import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;

class RefreshListener implements SingleLayoutListView.OnRefreshListener {
    final ShopListFragment fragment;

    RefreshListener(ShopListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadingMore = false;
        fragment.refreshing = true;
        fragment.pageIndex = 1;
        fragment.dataLoader.loadGoodsList(fragment.handler, fragment.pageIndex, fragment.selectedClassifyId, fragment.selectedPlaceId, fragment.selectedSortId);
    }
}
