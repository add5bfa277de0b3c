/*
 * Pairs a flat list of entries into rows of two and draws each row as two side-by-side picture
 * cards, hiding the right card when a row holds only one entry. The constructor reads a flag from
 * the "config_info" preferences once, and loadImage uses it to choose between the real URL and an
 * empty one. notifyChanged rebuilds the rows through getNewList and then refreshes the list, and
 * getView reads only those rows. Tapping a card starts the Intent that ListIntentMethod builds for
 * that card's entry.
 */
package com.eldero.android.product.components.base.infoList.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.Complat_DensityUtils;
import com.eldero.android.platform.utils.ViewHolder;
import com.eldero.android.platform.utils.XImageUtil;
import com.eldero.android.product.components.ListIntentMethod;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;

import java.util.ArrayList;
import java.util.List;

public class InfoListTwoColumnAdapter extends BaseAdapter {
	/**
	 * Rows of the list: each inner list holds two entries, except the last row, which holds one
	 * when the entry count is odd.
	 */
	private List<ArrayList<InfoListEntity>> newlist = new ArrayList<ArrayList<InfoListEntity>>();
	private Activity activity;
	private SharedPreferences sharedPreferences;
	private Boolean issaveflowopen;

	public InfoListTwoColumnAdapter(List<InfoListEntity> internetlist, Activity activity) {
		this.activity = activity;
		sharedPreferences = activity.getSharedPreferences("config_info", Context.MODE_PRIVATE);
		// Read only here, so a later change to the preference is not seen until a new adapter is
		// built.
		issaveflowopen = sharedPreferences.getBoolean("issetting_saveflowopen", false);
		getNewList(internetlist);
	}

	/**
	 * 更换数据更新列表
	 */
	public void getNewList(List<InfoListEntity> internetlist) {
		// Built in full and then assigned at the end, so newlist is replaced as a whole.
		ArrayList<ArrayList<InfoListEntity>> listall = new ArrayList<ArrayList<InfoListEntity>>();
		// Even count: 4 entries give rows [0,1] and [2,3]; an empty list gives no rows.
		if ((internetlist.size() % 2) == 0) {
			int ColumnNum = internetlist.size() / 2;
			for (int i = 0; i < ColumnNum; i++) {
				ArrayList<InfoListEntity> list = new ArrayList<InfoListEntity>();
				list.add(internetlist.get(i * 2));
				list.add(internetlist.get(i * 2 + 1));
				listall.add(list);
			}
		} else {
			// Odd count: 5 entries give 5/2+1 = 3 rows, and the last row is [4] alone.
			int ColumnNum = internetlist.size() / 2 + 1;
			for (int i = 0; i < ColumnNum; i++) {
				ArrayList<InfoListEntity> list = new ArrayList<InfoListEntity>();
				// On the last row i*2 is the final index, so there is no i*2+1 to read.
				if (i == (ColumnNum - 1)) {
					list.add(internetlist.get(i * 2));
				} else {
					list.add(internetlist.get(i * 2));
					list.add(internetlist.get(i * 2 + 1));
				}
				listall.add(list);
			}
		}
		newlist = listall;
	}

	/**
	 * Callers must use this rather than notifyDataSetChanged alone, because getView reads the
	 * rebuilt rows and not the list passed in.
	 */
	public void notifyChanged(List<InfoListEntity> changelist) {
		getNewList(changelist);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The count is the number of rows, not the number of entries.
		return newlist.size();
	}

	@Override
	public Object getItem(int position) {
		return newlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ArrayList<InfoListEntity> list = newlist.get(position);
		if (convertView == null) {
			// Recycled views keep their old visibility and listeners, which is why both are set
			// again on every call below.
			convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item_twopic, null);
		}
		LinearLayout leftLinear = ViewHolder.get(convertView, R.id.left_linear);
		LinearLayout rightLinear = ViewHolder.get(convertView, R.id.right_linear);
		ImageView left_imageView = ViewHolder.get(convertView, R.id.left_imageView);
		ImageView right_imageView = ViewHolder.get(convertView, R.id.right_imageView);
		TextView left_tv = ViewHolder.get(convertView, R.id.left_tv);
		TextView right_tv = ViewHolder.get(convertView, R.id.right_tv);

		// Each picture takes half of the screen width less 30dp, at a 4:3 ratio; for example, a
		// 1080px screen at density 3 gives (1080-90)/2 = 495 wide and 3*495/4 = 371 high.
		int screenW = (Complat_DensityUtils.getScreenW(activity) - Complat_DensityUtils.dip2px(activity, 30)) / 2;
		int screenH = 3 * screenW / 4;
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenW, screenH);
		left_imageView.setLayoutParams(layoutParams);
		right_imageView.setLayoutParams(layoutParams);

		final InfoListEntity leftEntity = list.get(0);
		String left_tvtitle = leftEntity.getInfotitle();
		String left_imageviewUrl = splitImgUrl(leftEntity.getImageurl());
		left_tv.setText(left_tvtitle);
		loadImage(left_imageView, left_imageviewUrl);
		// A one-entry row can only be the last row.
		if (list.size() == 1) {
			rightLinear.setVisibility(View.GONE);
		} else if (list.size() == 2) {
			rightLinear.setVisibility(View.VISIBLE);
			final InfoListEntity rightEntity = list.get(1);
			String right_tvtitle = rightEntity.getInfotitle();
			String right_imageviewUrl = splitImgUrl(rightEntity.getImageurl());
			right_tv.setText(right_tvtitle);
			loadImage(right_imageView, right_imageviewUrl);
			rightLinear.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = ListIntentMethod.intentActivity(activity, rightEntity, "", "");
					activity.startActivity(intent);
				}
			});
		}
		leftLinear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = ListIntentMethod.intentActivity(activity, leftEntity, "", "");
				activity.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Keeps only the first of comma-separated URLs, so "a.jpg,b.jpg" gives "a.jpg"; null or empty
	 * input gives "".
	 */
	private String splitImgUrl(String imageUrls) {
		String imageUrl = "";
		if (imageUrls != null && !"".equals(imageUrls)) {
			if (imageUrls.contains(",")) {
				imageUrl = imageUrls.split(",")[0];
			} else {
				imageUrl = imageUrls;
			}
		}
		return imageUrl;
	}

	private void loadImage(ImageView imageView, String imageUrl) {
		// When the preference flag is true, an empty URL is passed in place of the real one.
		XImageUtil.loadNetImage(issaveflowopen ? "" : imageUrl, imageView);
	}
}
