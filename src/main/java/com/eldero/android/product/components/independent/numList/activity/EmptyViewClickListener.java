/*
 * Retries loading the current page of the contacts list when the empty placeholder is tapped.
 */
package com.eldero.android.product.components.independent.numList.activity;

import android.view.View;

class EmptyViewClickListener implements View.OnClickListener
{

	final ContactsListActivity activity;

	EmptyViewClickListener(ContactsListActivity activity2)
	{
		super();
		activity = activity2;
	}

	@Override
	public void onClick(View v)
	{
		activity.loadData();
	}

}
