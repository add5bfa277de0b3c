/*
 * List adapter for shop offers: each row shows a title with the company name in parentheses, a
 * short introduction, prices per unit, an end date and a network image. getView reads everything
 * from the ShopListEntity at its position and starts an asynchronous image load through
 * XImageUtil, whose success callback writes into that row's ImageView.
 */
package com.eldero.android.product.components.independent.sale.control.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.config.Constant;
import com.eldero.android.platform.utils.TimeConvertUtil;
import com.eldero.android.platform.utils.XImageUtil;
import com.eldero.android.product.components.independent.sale.model.entity.ShopListEntity;

import java.util.ArrayList;

import org.xutils.common.Callback;

public class ShopListAdapter extends BaseAdapter {
	private ArrayList<ShopListEntity> shoplist;
	private Activity activity;
	/**
	 * Scratch value reassigned in getView for each row that has a time.
	 */
	private String times;

	public ShopListAdapter(ArrayList<ShopListEntity> shoplist, Activity activity) {
		this.activity = activity;
		this.shoplist = shoplist;
	}

	@Override
	public int getCount() {
		return shoplist.size();
	}

	@Override
	public Object getItem(int position) {
		return shoplist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		convertView = LayoutInflater.from(activity).inflate(
				R.layout.sale_infolist_item, null);

		TextView title = (TextView) convertView.findViewById(R.id.title);
		TextView subtext = (TextView) convertView.findViewById(R.id.subtext);
		TextView oldprice = (TextView) convertView.findViewById(R.id.oldprice);
		TextView price = (TextView) convertView.findViewById(R.id.price);
		TextView date = (TextView) convertView.findViewById(R.id.end_date);
		ImageView img = (ImageView) convertView.findViewById(R.id.shop_img);
		
		String qyname = shoplist.get(position).getQyname();
		// Null and empty both drop the suffix; title "Tea" with qyname "Co" shows "Tea(Co)", and
		// with no qyname just "Tea".
		if (qyname != null && !"".equals(qyname)) {
			qyname = "(" + qyname + ")";
		} else {
			qyname = "";
		}
		title.setText(shoplist.get(position).getTitle() + qyname);

		if("".equals(shoplist.get(position).getSubtext())){
			subtext.setText("简介：暂无");
		}else{
			subtext.setText("简介：" + shoplist.get(position).getSubtext());
		}
		
		String saleprice = shoplist.get(position).getPrice();
		// With no sale price the original price moves into the price view and the oldprice view is
		// hidden; oldprice "20" with standard "kg" shows "￥20/kg".
		if (saleprice == null || "".equals(saleprice)) {
			oldprice.setVisibility(View.GONE);
			price.setText("￥" + shoplist.get(position).getOldprice() + "/"
					+ shoplist.get(position).getStandard());
		} else {
			oldprice.setText("￥" + shoplist.get(position).getOldprice() + "/"
					+ shoplist.get(position).getStandard());
			price.setText("￥" + shoplist.get(position).getPrice() + "/"
					+ shoplist.get(position).getStandard());
		}
		// time must hold a decimal long, since Long.parseLong throws NumberFormatException on
		// anything else and that escapes getView; a null or empty time shows the open-ended label.
		if (shoplist.get(position).getTime() != null
				&& !"".equals(shoplist.get(position).getTime())) {
			times = TimeConvertUtil.formatDate2(Long.parseLong(shoplist
					.get(position).getTime()));
			date.setText("截止日期：" + times);
		} else {
			date.setText("截止日期：长期有效");
		}
		String imgurl = shoplist.get(position).getPicture();
		String savepath = Constant.SYSTEM_INFOPICPATH + "/shop"
				+ shoplist.get(position).getId();
		loadImage(img, imgurl, savepath);
		return convertView;
	}

	private void loadImage(final ImageView imageView, String imageUrl,
			String savePath) {
		// Error, cancel and finish do nothing, so a failed load leaves whatever image the inflated
		// layout holds.
		XImageUtil.loadNetImage(imageUrl, imageView,
				new org.xutils.common.Callback.CommonCallback<Drawable>() {

					@Override
					public void onError(Throwable arg0, boolean arg1) {

					}

					@Override
					public void onCancelled(Callback.CancelledException arg0) {

					}

					@Override
					public void onFinished() {

					}

					@Override
					public void onSuccess(Drawable drawable) {
						// The callback holds the ImageView of the row it was started for, so the
						// result is drawn into that row's view when it arrives.
						imageView.setImageBitmap(XImageUtil
								.drawableToBitmap(drawable));
					}
				});
	}
}
