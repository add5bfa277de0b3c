/*
 * Fetches the next page of the last search: it marks the load as paging, raises pageNum, then
 * searches the static keyword again.
 */
package com.eldero.android.product.components.independent.numList.activity;

import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;

class SearchLoadMoreListener implements SingleLayoutListView.OnLoadMoreListener
{


	final ContactsSearchActivity activity;

	SearchLoadMoreListener(ContactsSearchActivity activity2)
	{
		super();
		activity = activity2;
	}

	@Override
	public void onLoadMore()
	{
		activity.loading = true;
		activity.pageNum++;
		activity.search(ContactsSearchActivity.keyword);

	}
}
