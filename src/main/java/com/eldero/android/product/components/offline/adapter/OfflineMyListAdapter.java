/*
 * Lists the user's offline downloads, inflating a new row per item with a title, a download time
 * or waiting label, a remote thumbnail and an action label. DownloadClickListener and
 * ImageLoadCallback read this adapter's package-private items, handler and activity. Whether a row
 * offers resume or update depends on the static canResume flag and on OfflineResourceDao.exists.
 */
package com.eldero.android.product.components.offline.adapter;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.common.util.ImageLoader;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.components.offline.db.OfflineResourceDao;
import com.eldero.android.product.components.shelf.entity.BookExtra;

import java.util.ArrayList;

public class OfflineMyListAdapter extends BaseAdapter {
	
	/**
	 * Static, so every instance shares it and each constructor call overwrites it; the last
	 * adapter built decides whether unstored items offer resume.
	 */
	public static Boolean canResume = false;
	Activity activity;
	ArrayList<BookExtra> items;
	Handler handler;
	
	public OfflineMyListAdapter(ArrayList<BookExtra> items, Activity activity, Handler handler, Boolean canResume) {
		this.activity = activity;
		this.items = items;
		this.handler = handler;
		OfflineMyListAdapter.canResume = canResume;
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
		// convertView is ignored, so every bind starts from a freshly inflated row with the
		// layout's default label state.
		View view = LayoutInflater.from(activity).inflate(R.layout.offline_mylist_item, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.infolist_item_image);
		TextView reResume = (TextView) view.findViewById(R.id.infolist_item_img);
		TextView title = (TextView) view.findViewById(R.id.infolist_item_title);
		TextView downloadDate = (TextView) view.findViewById(R.id.infolist_item_time);
		title.setText(items.get(position).getPublisher());
		if (!TextUtils.isEmpty(items.get(position).getThumbnail())) {
			downloadDate.setText("下载时间：" + items.get(position).getThumbnail());
		} else {
			downloadDate.setText("等待下载");
		}
		ImageLoader.loadImage(items.get(position).getAuthor(), imageView, new ImageLoadCallback(this, imageView));

		// Opens a DAO on every bind and uses the item's title, as text, as the lookup key.
		boolean canUpdate = new OfflineResourceDao(activity).exists(String.valueOf(items.get(position).getTitle()));
		if (!canUpdate) {
			// With no stored resource and canResume false, the label keeps the layout's default
			// text and visibility.
			if (canResume == true) {
				reResume.setText("继续下载");
				reResume.setVisibility(View.VISIBLE);
			}
		} else {
			// A stored item offers update only when its page count text is exactly "1".
			if ("1".equals(items.get(position).getPageCount())) {
				reResume.setText("更新");
				reResume.setVisibility(View.VISIBLE);
			} else {
				reResume.setVisibility(View.GONE);
			}
		}
		reResume.setOnClickListener(new DownloadClickListener(this, position));
		return view;
	}
	
}
