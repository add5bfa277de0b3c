/*
 * Closes the contacts search screen when its back control is clicked, by finishing the activity.
 */
package com.eldero.android.product.components.independent.numList.activity;

import android.view.View;

class SearchBackClickListener implements View.OnClickListener
{

	final ContactsSearchActivity activity;

	SearchBackClickListener(ContactsSearchActivity activity2)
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
