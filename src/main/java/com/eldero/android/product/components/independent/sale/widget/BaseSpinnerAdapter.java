/*
 * Adapts a string array to list rows. setItems swaps the array and notifies observers, and getView
 * puts one entry into the text view of an inflated row. A null array is replaced by an empty one,
 * so getCount is then 0.
 */
package com.eldero.android.product.components.independent.sale.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.jsrs.jmportal.activity.R;

/**
 * The entries of a filter popup of the goods list, one name a row (sale_spinner_item).
 */
public class BaseSpinnerAdapter extends BaseAdapter {

	/** Told the position of the entry the user picked. */
	public interface OnSpinnerItemClickListener {
		void onItemClick(int position);
	}

	private final Context context;
	/**
	 * Starts empty, so the list shows no rows before setItems.
	 */
	private String[] items = new String[0];

	public BaseSpinnerAdapter(Context context) {
		this.context = context;
	}

	public void setItems(String[] items) {
		this.items = items == null ? new String[0] : items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		// The position indexes the array directly, so an out-of-range position throws
		// ArrayIndexOutOfBoundsException.
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses convertView when the list recycles a row and inflates only new rows. Passing the
		// parent with attach false keeps the layout params of the row's root.
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.sale_spinner_item, parent, false);
		((TextView) view.findViewById(R.id.area)).setText(items[position]);
		return view;
	}
}
