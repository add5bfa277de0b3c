/*
 * Opens a tapped category: another child list when the row has children, otherwise the contacts
 * list, with the category id and name as extras.
 */
package com.eldero.android.product.components.independent.numList.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ChildItemClickListener implements AdapterView.OnItemClickListener
{

	final ContactsChildListActivity activity;

	ChildItemClickListener(ContactsChildListActivity activity2)
	{
		super();
		activity = activity2;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Row positions run one ahead of the items list, so position 1 reads items[0].
		String child = activity.items.get(position - 1).getHasChild();
		String classid = activity.items.get(position - 1).getClassId();
		String displayName = activity.items.get(position - 1).getClassName();
		Intent i = new Intent();
		// Only the exact string "1" counts as having children; null or any other value opens the
		// contacts list.
		if ("1".equals(child))
		{
			i.setClass(activity, ContactsChildListActivity.class);
		}
		else
		{
			i.setClass(activity, ContactsListActivity.class);
		}
		i.putExtra("cateid", classid);
		i.putExtra("title", displayName);
		activity.startActivity(i);
	}

}
