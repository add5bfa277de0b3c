/*
 * Pull-to-refresh resets BusNearFragment to the first page and requests a new location; the search
 * runs once BusNearHandler gets the fix.
 */
package com.eldero.android.product.components.bus.main;

import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;

class RefreshListener implements SingleLayoutListView.OnRefreshListener {
	final BusNearFragment owner;
	
	RefreshListener(BusNearFragment o) {
		owner = o;
	}
	
	@Override
	public void onRefresh() {
		owner.pageNum = 1;
		owner.pageOffset = 0;
		owner.locate();
	}
}
