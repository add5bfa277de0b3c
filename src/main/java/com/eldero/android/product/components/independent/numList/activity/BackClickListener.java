/*
 * Closes the contacts list screen when its back control is clicked, by finishing the activity it
 * was built with.
 */
package com.eldero.android.product.components.independent.numList.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener
{

	final ContactsListActivity activity;

	BackClickListener(ContactsListActivity activity2)
	{
		super();
		activity = activity2;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
