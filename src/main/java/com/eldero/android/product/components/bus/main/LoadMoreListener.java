/*
 * Requests the next page when the list wants more: pageNum 2 marks an append, and pageOffset moves
 * forward one page before the search.
 */
package com.eldero.android.product.components.bus.main;

import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;

class LoadMoreListener implements SingleLayoutListView.OnLoadMoreListener {
	final BusNearFragment owner;
	
	LoadMoreListener(BusNearFragment o) {
		owner = o;
	}
	
	@Override
	public void onLoadMore() {
		owner.pageNum = 2;
		owner.pageOffset++;
		owner.searchStations();
	}

}
