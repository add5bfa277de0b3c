/*
 * Generic list adapter base that holds the item list, context, inflater and one row layout id.
 * getView asks createHolder for a row holder from ViewHolder.get, passes it with the position's
 * item to the subclass's bindData, and returns the holder's view. Subclasses implement only
 * bindData, or override createHolder to build holders differently.
 */
package com.eldero.android.product;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.eldero.android.platform.utils.ViewHolder;

import java.util.List;

/**
 * 通用Adapter
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
	protected List<T> items;
	protected Context context;
	protected LayoutInflater inflater;
	protected int layoutId;
	public CommonAdapter(Context context, List<T> items, int layoutId) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.items = items;
		this.layoutId = layoutId;
	}

	public ViewHolder createHolder(final int position, View convertView,
			ViewGroup parent) {
		// Delegates to ViewHolder.get with this adapter's single layoutId, so every row uses the
		// same layout.
		return ViewHolder.get(context, convertView, parent, layoutId, position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(final int position) {
		// A null or empty list yields a bare Object under an unchecked cast to T; with a filled
		// list an out-of-range position throws from List.get.
		return (items != null && items.size() > 0) ? items.get(position)
				: (T) new Object();
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		ViewHolder holder = createHolder(position, convertView, parent);
		bindData(holder, getItem(position));
		return holder.getConvertView();
	}

	/**
	 * Called from getView for every row shown, including recycled ones, so it must reset every
	 * view it touches.
	 */
	public abstract void bindData(ViewHolder holder, T item);
}
