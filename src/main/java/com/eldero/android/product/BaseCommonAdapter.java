/*
 * Generic list adapter that keeps the caller's list and a row layout id and leaves data binding to
 * subclasses: getView fetches a recycled holder or inflates a new one, calls convert with that
 * row's item, and returns the holder's view.
 */
package com.eldero.android.product;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.eldero.android.platform.utils.ViewHolder;

import java.util.List;

/**
 * 通用Adapter：子类在 convert 中绑定每一行的数据
 */
public abstract class BaseCommonAdapter<T> extends BaseAdapter {
	private final Context context;
	private final int itemLayoutId;
	/** Held by reference, so changes the caller makes show after notifyDataSetChanged. */
	protected List<T> mDatas;

	public BaseCommonAdapter(Context context, List<T> mDatas, int itemLayoutId) {
		this.context = context;
		this.itemLayoutId = itemLayoutId;
		this.mDatas = mDatas;
		// Runs inside the constructor, so the subclass's own field initializers have not run yet
		// when matchLayout is called.
		matchLayout();
	}

	/** Called once from the constructor, before any row is made. */
	public abstract void matchLayout();

	public abstract void convert(ViewHolder helper, T item);

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view asks for no rows.
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public T getItem(int position) {
		// Unlike getCount this does not allow a null list; positions come from the list view and
		// stay below getCount.
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when rows are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = getViewHolder(position, convertView, parent);
		convert(viewHolder, getItem(position));
		return viewHolder.getConvertView();
	}

	/** Reuses the holder of a recycled row, or inflates the item layout for a new one. */
	public ViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
		return ViewHolder.get(context, convertView, parent, itemLayoutId, position);
	}
}
