/*
 * Empties the search results when the search field's delete control fires; keyword and pageNum are
 * left as they were.
 */
package com.eldero.android.product.components.independent.numList.activity;

import com.eldero.android.platform.widget.EditTextWithDelete;

class SearchDeleteListener implements EditTextWithDelete.OnDeleteListener
{

	private ContactsSearchActivity activity;

	SearchDeleteListener(ContactsSearchActivity activity2)
	{
		super();
		activity = activity2;
	}

	@Override
	public void onDelete()
	{
		activity.items.clear();
		activity.adapter.notifyDataSetChanged();
	}

}
