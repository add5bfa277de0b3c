/*
 * Loads the next contacts page by setting loading so the spinner stays hidden, then raising
 * pageNum before loadData reads it.
 */
package com.eldero.android.product.components.independent.numList.activity;

import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;

class ListLoadMoreListener implements SingleLayoutListView.OnLoadMoreListener
{

	final ContactsListActivity activity;

	ListLoadMoreListener(ContactsListActivity activity2)
	{
		super();
		activity = activity2;
	}

	@Override
	public void onLoadMore()
	{
		activity.loading = true;
		activity.pageNum++;
		activity.loadData();

	}
}
