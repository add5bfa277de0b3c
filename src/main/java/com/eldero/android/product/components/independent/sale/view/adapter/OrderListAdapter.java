/*
 * Binds a list of SaleItem records to list rows, inflating one sale_orderlist_item2 row per
 * position. getView fills the time, title, number and price, then restyles the title and pay
 * button from the item's status fields and the adapter-wide payStatus. The checks run in sequence,
 * so a later match overwrites text set by an earlier one. Clicks are wired only when payStatus is
 * "0".
 */
package com.eldero.android.product.components.independent.sale.view.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.common.util.DateUtils;
import com.eldero.android.product.components.independent.sale.model.entity.SaleItem;

import java.util.ArrayList;

@SuppressLint("ResourceAsColor")
public class OrderListAdapter extends BaseAdapter {
	/**
	 * Fixed at construction and applied to every row: "0" attaches a click listener, "1" shows a
	 * gray paid label, and any other value leaves the button as laid out.
	 */
	private String payStatus;
	ArrayList<SaleItem> orders;
	Activity activity;
	private Handler handler;
	/**
	 * Scratch fields shared by every getView call; they hold the values of whichever row was bound
	 * most recently.
	 */
	private String createTime = "";
	private String formattedDate = "";
	private String shelfStatus = "";
	private String deleteFlag = "";
	private String expiredFlag = "";

	/**
	 * Built anew in each getView call and not stored on the row.
	 */
	private class OrderViewHolder {
		private TextView titleText;
		private TextView numberText;
		private TextView priceText;
		private TextView timeText;
		private TextView payButton;
	}

	public OrderListAdapter(ArrayList<SaleItem> orders, Activity activity, Handler handler, String payStatus) {
		this.activity = activity;
		this.orders = orders;
		this.payStatus = payStatus;
		this.handler = handler;
	}

	public int getCount() {
		return orders.size();
	}

	public Object getItem(int position) {
		return orders.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * convertView is ignored, so each call inflates a fresh row.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderViewHolder viewHolder = new OrderViewHolder();
		View convertView2 = LayoutInflater.from(activity).inflate(R.layout.sale_orderlist_item2, null);
		viewHolder.titleText = (TextView) convertView2.findViewById(R.id.title);
		viewHolder.numberText = (TextView) convertView2.findViewById(R.id.numbers);
		viewHolder.priceText = (TextView) convertView2.findViewById(R.id.allprices);
		viewHolder.payButton = (TextView) convertView2.findViewById(R.id.pay);
		viewHolder.timeText = (TextView) convertView2.findViewById(R.id.time);
		viewHolder.payButton.setEnabled(true);

		// A null or empty supplier skips formatting; a non-numeric value makes Long.parseLong
		// throw NumberFormatException.
		createTime = orders.get(position).getSupplier();
		if (createTime != null && !"".equals(createTime) ) {
			formattedDate = DateUtils.formatDateTime(Long.parseLong(createTime));
		}
		viewHolder.timeText.setText(formattedDate);

		viewHolder.titleText.setText(orders.get(position).getBarcode());
		shelfStatus = orders.get(position).getStock();
		// Any stock value other than "1", including null, adds the delisted suffix and turns the
		// button into a gray 详情 label.
		if (!"1".equals(shelfStatus)) {
			viewHolder.titleText.setText(orders.get(position).getBarcode()+"(商品已下架)");
			viewHolder.payButton.setText("详情");
			viewHolder.payButton.setTextColor(Color.WHITE);
			viewHolder.payButton.setBackgroundColor(Color.GRAY);
		} 
		deleteFlag = orders.get(position).getSales();
		if ("1".equals(deleteFlag)) {
			viewHolder.titleText.setText(orders.get(position).getBarcode()+"(商品已删除)");
		} 
		expiredFlag = orders.get(position).getCost();
		// This runs after the deleted check and resets the title to the plain barcode, so an item
		// with both sales and cost "1" loses the deleted suffix.
		if ("1".equals(expiredFlag)) {
			viewHolder.titleText.setText(orders.get(position).getBarcode());
			viewHolder.payButton.setText("已过期");
			viewHolder.payButton.setTextColor(Color.WHITE);
			viewHolder.payButton.setBackgroundColor(Color.GRAY);
		} 
		viewHolder.numberText.setText(orders.get(position).getNumber());
		viewHolder.priceText.setText(orders.get(position).getImage());
		if ("0".equals(payStatus)) {
			// The listener gets this adapter and the row position.
			viewHolder.payButton.setOnClickListener(new OrderDetailClickListener(this, position));
		} else if ("1".equals(payStatus)) {
			// Runs after the flag checks, so this label replaces 详情 or 已过期.
			viewHolder.payButton.setText("已支付");
			viewHolder.payButton.setTextColor(Color.WHITE);
			viewHolder.payButton.setBackgroundColor(Color.GRAY);
		}
		return convertView2;
	}

}
