/*
 * Feeds a grid with one cell per ResourceEntity, showing the entity's name and its category image.
 * Each getView call rebinds the text and starts an ImageLoader request. The request's
 * ImageCallback writes the decoded image into that cell's ImageView.
 */
package com.eldero.android.product.components.channel.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.common.util.ImageLoader;
import com.eldero.android.common.util.ViewUtils;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.components.channel.resource.ResourceEntity;

import java.util.List;

public class GridAdapter extends BaseAdapter {

	private Activity activity;
	private List<ResourceEntity> items;
	
	public GridAdapter(Activity activity, List<ResourceEntity> items){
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
		// Positions double as ids, so an id stays tied to an entity only while the list order
		// stays the same.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ResourceEntity item = (ResourceEntity) items.get(position);
		// A cell is inflated only when no recycled view is passed in. A reused cell is rebound
		// below with the new entity's name and image.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.column_level_grid_item,null);
		}
		TextView name = (TextView) ViewUtils.get(convertView, R.id.item_name);
		ImageView imageView = (ImageView) ViewUtils.get(convertView,R.id.item_img);
		name.setText(item.getResourceName());
		ImageCallback callback = new ImageCallback( GridAdapter.this,imageView);
		//网络加载缓存与处理
		ImageLoader.loadImage(item.getCateimgUrl(), imageView, callback);
		return convertView;
	}
}
