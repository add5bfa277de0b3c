/*
 * Wraps a ListView backed by BaseSpinnerAdapter in a PopupWindow. setItems forwards the names to
 * the adapter, and the popup itself is registered as the list's item click listener.
 */
package com.eldero.android.product.components.independent.sale.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * A drop-down list of filter names under a filter of the goods list. Picking an entry closes the
 * popup and tells the item click listener its position.
 */
public class SpinnerPopup extends PopupWindow implements AdapterView.OnItemClickListener {

	private final BaseSpinnerAdapter adapter;
	private BaseSpinnerAdapter.OnSpinnerItemClickListener itemClickListener;

	public SpinnerPopup(Context context) {
		super(context);
		adapter = new BaseSpinnerAdapter(context);
		ListView listView = new ListView(context);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		setContentView(listView);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Being focusable and outside-touchable, with a background drawable set, lets a tap
		// outside the popup or the back key dismiss it. The opaque white ColorDrawable is that
		// background.
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
	}

	public void setItems(String[] items) {
		adapter.setItems(items);
	}

	public void setItemClickListener(BaseSpinnerAdapter.OnSpinnerItemClickListener listener) {
		this.itemClickListener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Dismisses first, then reports the position. With no listener set, a tap only closes the
		// popup.
		dismiss();
		if (itemClickListener != null) {
			itemClickListener.onItemClick(position);
		}
	}
}
