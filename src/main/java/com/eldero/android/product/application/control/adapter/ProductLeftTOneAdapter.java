/*
 * Backs a single-column channel list of IndexFrameEntity items. Each row shows the entity's name
 * and its first picture, which XImageUtil loads asynchronously. A row is highlighted when its
 * position equals the static curPos of ProductLeftOneColoum. The adapter keeps the caller's list
 * reference, so the count, items and rows follow that list, and a change to curPos only shows once
 * getView runs again.
 */
package com.eldero.android.product.application.control.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.ViewHolder;
import com.eldero.android.platform.utils.XImageUtil;
import com.eldero.android.product.application.control.fragment.ProductLeftOneColoum;
import com.eldero.android.product.components.base.indexFrame.model.IndexFrameEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class ProductLeftTOneAdapter extends BaseAdapter {
	private List<IndexFrameEntity> homeList = new ArrayList<>();
	private Context context;

	public ProductLeftTOneAdapter(List<IndexFrameEntity> homeList,Context context) {
		this.homeList = homeList;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return homeList.size();
	}

	@Override
	public Object getItem(int position) {
		return homeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled: convertView is inflated only when null, so every field below must be
		// set on each call to overwrite the previous row's content.
		IndexFrameEntity entity = homeList.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.product_left_fragment_one_item, null);
		}
		
		RelativeLayout item_rl=(RelativeLayout)ViewHolder.get(convertView, R.id.item_rl);
		final ImageView channel_pic=(ImageView)ViewHolder.get(convertView, R.id.channel_img);
		TextView channel_name=(TextView)ViewHolder.get(convertView, R.id.channel_title);
		channel_name.setText(entity.getName());
		String imgurl=entity.getFirstPic();
		// onSuccess converts the loaded drawable to a bitmap and sets it on the captured image
		// view; errors, cancellation and completion are ignored.
		XImageUtil.loadNetImage_little(imgurl, channel_pic, new Callback.CommonCallback<Drawable>() {
			@Override
			public void onSuccess(Drawable drawable) {
				channel_pic.setImageBitmap(XImageUtil.drawableToBitmap(drawable));
			}
			@Override
			public void onError(Throwable throwable, boolean b) {

			}
			@Override
			public void onCancelled(CancelledException e) {

			}
			@Override
			public void onFinished() {
			}
		});
		// Both branches set a background, so a recycled row that was selected does not keep the
		// checked look.
		if (ProductLeftOneColoum.curPos!= position) {
			item_rl.setBackgroundResource(R.drawable.new_homeitem_uncheck);
		} else {
			item_rl.setBackgroundResource(R.drawable.new_homeitem_check);
		}
		return convertView;
	}
}
