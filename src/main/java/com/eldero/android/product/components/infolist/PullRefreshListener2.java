/*
 * On pull-to-refresh, clears requesting and sets refreshing instead of load-more, then requests
 * the first page followed by the next page. The refreshing flag is what lets InfoHandler show the
 * new-item prompt.
 */
package com.eldero.android.product.components.infolist;

import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;

class PullRefreshListener2 implements SingleLayoutListView.OnRefreshListener {

	final InfoListFragment2 fragment;
	
	PullRefreshListener2(InfoListFragment2 infolistfragment2) {
		fragment = infolistfragment2;
	}

	@Override
	public void onRefresh() {
		fragment.requesting = false;
		fragment.refreshing = true;
		fragment.isLoadMore = false;
		fragment.requestFirstPage();
		fragment.requestNextPage();
	}

}
