/*
 * Opens a detail screen for a tapped row. It reads the entity at the tapped position from the host
 * list's complainList. It puts that entity's id, name and sort, plus the host's from value, into
 * an explicit intent and starts it from the host activity.
 */
package com.eldero.android.product.custom.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the chosen complaint or report; RsComplainContent reads the extras put here.
 */
class ComplainListItemClickListener implements AdapterView.OnItemClickListener {
	final RsComplainList list;

	ComplainListItemClickListener(RsComplainList list) {
		this.list = list;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes complainList directly, so the adapter must show that same list in the
		// same order, or the wrong entry opens.
		Intent i = new Intent();
		i.setClass(this.list, RsComplainContent.class);
		// RsComplainContent takes the id to load from the extra named ""
		i.putExtra("", list.complainList.get(position).getColumnId());
		i.putExtra("time", list.complainList.get(position).getColumnName());
		i.putExtra("type", list.complainList.get(position).getColumnSort());
		i.putExtra("from", list.from);
		this.list.startActivity(i);
	}
}
