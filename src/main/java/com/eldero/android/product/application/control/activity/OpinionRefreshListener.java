/*
 * Marks the next Opinion load as a full refresh by setting type 1, so OpinionHandler clears the
 * old items before adding results.
 */
package com.eldero.android.product.application.control.activity;

import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;

class OpinionRefreshListener implements SingleLayoutListView.OnRefreshListener {

	final Opinion opinion;
	OpinionRefreshListener(Opinion opinion){
		this.opinion = opinion;
	}
	@Override
	public void onRefresh() {
		opinion.type = 1;
		opinion.loadOpinions();
	}

}
