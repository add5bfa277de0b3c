/*
 * List adapter that renders each sale record into a new sale_infolist_item row. A row shows the
 * kind with an optional note in parentheses, an intro line, prices, an end date, and an image
 * loaded asynchronously. Fields are read through the SaleRecord getters as they stand: the image
 * URL comes from getDiscount and the end-date value from getQuantity.
 */
package com.eldero.android.product.components.independent.sale.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.cache.StorageConfig;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.common.util.DateUtils;
import com.eldero.android.common.util.ImageLoader;
import com.eldero.android.product.components.independent.sale.model.entity.SaleRecord;

import java.util.ArrayList;

public class InfoListAdapter extends BaseAdapter {
	private ArrayList<SaleRecord> goods;
	private Activity activity;
	/**
	 * Scratch value overwritten for each row that has a quantity.
	 */
	private String dateText;

	public InfoListAdapter(ArrayList<SaleRecord> goods, Activity activity) {
		this.activity = activity;
		this.goods = goods;
	}

	private void loadImage(ImageView imageView, String imageUrl, String imageName) {
		// Returns at once; ImageLoadCallback sets the picture when the drawable arrives.
		ImageLoader.loadImage(imageUrl, imageView, new ImageLoadCallback(this, imageView));
	}

	public int getCount() {
		return goods.size();
	}

	public Object getItem(int position) {
		return goods.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// No view recycling: every call inflates and looks up a new row.
		View layoutView = LayoutInflater.from(activity).inflate(R.layout.sale_infolist_item, null);
		TextView titleText = (TextView) layoutView.findViewById(R.id.title);
		TextView subtextText = (TextView) layoutView.findViewById(R.id.subtext);
		TextView oldpriceText = (TextView) layoutView.findViewById(R.id.oldprice);
		TextView priceText = (TextView) layoutView.findViewById(R.id.price);
		TextView endDateText = (TextView) layoutView.findViewById(R.id.end_date);
		ImageView goodsImage = (ImageView) layoutView.findViewById(R.id.shop_img);

		String note = goods.get(position).getNote();
		// For example, a note of "new" gives the title kind + "(new)"; a null or empty note adds
		// nothing.
		if (note == null || "".equals(note)) {
			note = "";
		} else {
			note = "(" + note + ")";
		}
		titleText.setText(goods.get(position).getKind() + note);
		// Only an exactly empty intro shows the placeholder text.
		if ("".equals(goods.get(position).getIntro())) {
			subtextText.setText("简介：暂无");
		} else {
			subtextText.setText("简介：" + goods.get(position).getIntro());
		}
		String amount = goods.get(position).getAmount();
		// With no amount, the old-price view is hidden and total is the price. Otherwise total
		// becomes the old price and amount the current one, each shown as ¥value/unit, for example
		// ¥30/box.
		if (amount == null || "".equals(amount)) {
			oldpriceText.setVisibility(View.GONE);
			priceText.setText("\uffe5" + goods.get(position).getTotal() + "/" + goods.get(position).getUnit());
		} else {
			oldpriceText.setText("\uffe5" + goods.get(position).getTotal() + "/" + goods.get(position).getUnit());
			priceText.setText("\uffe5" + goods.get(position).getAmount() + "/" + goods.get(position).getUnit());
		}
		if (goods.get(position).getQuantity() != null && !"".equals(goods.get(position).getQuantity())) {
			// quantity is parsed as a long for DateUtils.formatDate, so non-numeric text throws
			// NumberFormatException; null or empty shows the long-term label instead.
			dateText = DateUtils.formatDate(Long.parseLong(goods.get(position).getQuantity()));
			endDateText.setText("截止日期：" + dateText);
		} else {
			endDateText.setText("截止日期：长期有效");
		}
		loadImage(goodsImage, goods.get(position).getDiscount(), StorageConfig.infoPicDir + "/shop" + goods.get(position).getTitle());
		return layoutView;
	}
}
