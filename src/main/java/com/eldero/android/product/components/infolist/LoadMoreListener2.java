/*
 * On a load-more gesture, marks the fragment as loading more and not refreshing, so InfoHandler
 * closes the footer instead of the header, then requests the next page.
 */
package com.eldero.android.product.components.infolist;

import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;

class LoadMoreListener2 implements SingleLayoutListView.OnLoadMoreListener {

	final InfoListFragment2 fragment;
	
	LoadMoreListener2(InfoListFragment2 infolistfragment2) {
		fragment = infolistfragment2;
	}

	@Override
	public void onLoadMore() {
		fragment.isLoadMore = true;
		fragment.refreshing = false;
		fragment.requestNextPage();
	}

}
