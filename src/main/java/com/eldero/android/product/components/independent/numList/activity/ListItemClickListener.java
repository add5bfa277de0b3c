/*
 * Opens the detail screen for a tapped contact, passing its id under "cateid" and its class name
 * under "title".
 */
package com.eldero.android.product.components.independent.numList.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ListItemClickListener implements AdapterView.OnItemClickListener
{

	final ContactsListActivity activity;

	ListItemClickListener(ContactsListActivity activity2)
	{
		super();
		activity = activity2;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{

		// Row positions run one ahead of the items list, so position 1 reads items[0]; the other
		// item click listeners use the same offset.
		String id2 = activity.items.get(position - 1).getId();
		String pageTitle = activity.items.get(position - 1).getClassName();
		Intent contactIntent = new Intent(activity, ContactsDetailActivity.class);
		contactIntent.putExtra("cateid", id2);
		contactIntent.putExtra("title", pageTitle);
		activity.startActivity(contactIntent);

	}
}
