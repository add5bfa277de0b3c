/*
 * Reloads the child category list when the retry control is clicked, as a normal load whose
 * results are appended.
 */
package com.eldero.android.product.components.independent.numList.activity;

import android.view.View;

class ChildRetryClickListener implements View.OnClickListener
{

	final ContactsChildListActivity activity;

	ChildRetryClickListener(ContactsChildListActivity activity2)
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
