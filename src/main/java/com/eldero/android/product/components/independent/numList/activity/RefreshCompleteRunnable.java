/*
 * Ends the list's pull-to-refresh animation, reaching the list through the listener's activity
 * reference.
 */
package com.eldero.android.product.components.independent.numList.activity;

class RefreshCompleteRunnable implements Runnable
{

	private ListRefreshListener listener;

	RefreshCompleteRunnable(ListRefreshListener arg0)
	{
		super();
		listener = arg0;
	}

	@Override
	public void run()
	{
		listener.activity.listView.onRefreshComplete();
	}

}
