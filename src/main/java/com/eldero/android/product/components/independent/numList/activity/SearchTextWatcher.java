/*
 * TextWatcher for the contact search field: whenever the text becomes empty or only spaces, it
 * clears the search screen's result list and refreshes its adapter; other changes are left to the
 * screen.
 */
package com.eldero.android.product.components.independent.numList.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Empties the results when the search field is cleared by typing, as the delete icon does.
 */
class SearchTextWatcher implements TextWatcher
{

	final ContactsSearchActivity activity;

	SearchTextWatcher(ContactsSearchActivity activity2)
	{
		super();
		activity = activity2;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		// Runs on every change, so each deletion that leaves the field blank clears the list
		// again, which does nothing to an already empty list.
		if (TextUtils.isEmpty(s.toString().trim()))
		{
			activity.items.clear();
			activity.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void afterTextChanged(Editable s)
	{

	}
}
