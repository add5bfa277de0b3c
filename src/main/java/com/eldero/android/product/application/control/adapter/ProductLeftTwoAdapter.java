/*
 * Backs a channel list of IndexFrameEntity items styled for the two-column screen, filling each
 * row with the entity's name and first picture, with the image loaded through XImageUtil.
 * Unselected rows alternate between two backgrounds by position parity. The row whose position
 * equals ProductLeftTwoColumn.curPos gets a selection colour instead.
 */
package com.eldero.android.product.application.control.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.ViewHolder;
import com.eldero.android.platform.utils.XImageUtil;
import com.eldero.android.product.application.control.fragment.ProductLeftTwoColumn;
import com.eldero.android.product.components.base.indexFrame.model.IndexFrameEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class ProductLeftTwoAdapter extends BaseAdapter {
	private List<IndexFrameEntity> homeList = new ArrayList<>();
	private Context context;
	public ProductLeftTwoAdapter(List<IndexFrameEntity> homeList,Context context) {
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
		IndexFrameEntity entity = homeList.get(position);
		// Inflated only when no recycled view is supplied; the reused view's text, image and
		// background are all overwritten below.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.product_left_fragment_two_item, null);
		}
		
		final ImageView channel_pic=(ImageView)ViewHolder.get(convertView, R.id.channel_img);
		TextView channel_name=(TextView)ViewHolder.get(convertView, R.id.channel_title);
		channel_name.setText(entity.getName());
		String imgurl=entity.getFirstPic();
		// The callback converts a successfully loaded drawable to a bitmap for the captured image
		// view; failures and cancellation leave the view as it is.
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
		if (ProductLeftTwoColumn.curPos != position) {
			// Parity striping: positions 0, 2 and 4 use the first drawable and 1, 3 and 5 the
			// second. For example, position 3 gives 3%2==1 and so the second drawable. The
			// selected position overrides both.
			if(position%2==0){
				convertView.setBackgroundResource(R.drawable.product_two_column_item_1);
			}else{
				convertView.setBackgroundResource(R.drawable.product_two_column_item_2);
			}
		} else {
			convertView.setBackgroundResource(R.color.two_coloum_item_selected);
		}
		
		return convertView;
	}
}
