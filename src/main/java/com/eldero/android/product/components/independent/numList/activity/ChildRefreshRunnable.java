/*
 * Flags the next load as silent before reloading, so the handler replaces the rows instead of
 * appending them.
 */
package com.eldero.android.product.components.independent.numList.activity;

class ChildRefreshRunnable implements Runnable
{

	private ChildRefreshListener listener;

	ChildRefreshRunnable(ChildRefreshListener arg0)
	{
		super();
		listener = arg0;
	}

	@Override
	public void run()
	{
		listener.activity.silentLoad = true;
		listener.activity.loadData();
	}

}
