/*
 * On a pull to refresh, ends the refresh animation two seconds later through the list activity's
 * static handler; no data is reloaded.
 */
package com.eldero.android.product.components.independent.numList.activity;

import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;

class ListRefreshListener implements SingleLayoutListView.OnRefreshListener
{

	final ContactsListActivity activity;

	ListRefreshListener(ContactsListActivity activity2)
	{
		super();
		activity = activity2;
	}

	@Override
	public void onRefresh()
	{
		ContactsListActivity.handler.postDelayed(new RefreshCompleteRunnable(this), 2000);
	}

}
