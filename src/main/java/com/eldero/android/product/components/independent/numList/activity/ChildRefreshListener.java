/*
 * On a pull to refresh, schedules a silent reload of the child category list two seconds later on
 * the activity's static load handler.
 */
package com.eldero.android.product.components.independent.numList.activity;

import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;

//通讯录 刷新监听器
class ChildRefreshListener implements SingleLayoutListView.OnRefreshListener
{
	final ContactsChildListActivity activity;

	ChildRefreshListener(ContactsChildListActivity activity2)
	{
		super();
		activity = activity2;
	}

	@Override
	public void onRefresh()
	{
		ContactsChildListActivity.loadHandler.postDelayed(new ChildRefreshRunnable(this), 2000);
	}
}
