/*
 * Marks the next Opinion load as a page append by setting type 2, which OpinionHandler reads when
 * the list result arrives.
 */
package com.eldero.android.product.application.control.activity;

import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;

class OpinionLoadMoreListener implements SingleLayoutListView.OnLoadMoreListener {

	final Opinion opinion;
	OpinionLoadMoreListener(Opinion opinion){
		this.opinion = opinion;
	}
	
	@Override
	public void onLoadMore() {
		opinion.type = 2;
		opinion.loadOpinions();
	}

}
