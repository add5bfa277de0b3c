/*
 * Backs a list with one row per ResourceEntity, each row showing only the entity's resource name
 * in the column_multi_item layout. The list is held by reference from the caller, so the count and
 * rows follow its current contents once notifyDataSetChanged is called.
 */
package com.eldero.android.product.components.channel.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.common.util.ViewUtils;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.components.channel.resource.ResourceEntity;

import java.util.ArrayList;
import java.util.List;

/**
 *description： 自定义列表适配器
 */
public class MultiItemAdapter extends BaseAdapter {
	private final Activity activity;
	private List<ResourceEntity> items = new ArrayList<ResourceEntity>();

	public MultiItemAdapter(Activity activity, List<ResourceEntity> items){
		this.activity = activity;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ResourceEntity classifyEntity = new ResourceEntity();
		classifyEntity = items.get(position);

		// A row is inflated only when no recycled view is passed in. The title is set on every
		// call, so a reused row never keeps the previous entity's name.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.column_multi_item,null);
		}

		TextView title = (TextView) ViewUtils.get(convertView, R.id.classify_mult_title);

		String curItemTitle = classifyEntity.getResourceName();
		title.setText(curItemTitle);
		return convertView;
	}

}
