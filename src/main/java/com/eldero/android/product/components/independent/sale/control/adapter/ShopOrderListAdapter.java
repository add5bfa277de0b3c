/*
 * List adapter for shop orders that styles each row's action button from the order's status flags
 * and the list-wide ordertype. getView inflates a fresh row, shows time, title, count and total,
 * grays the button for goods taken off sale or orders past due, and then either wires a click that
 * opens ShopOrderContent for the order ("0") or marks the row paid ("1"). The time and status
 * fields are instance values shared by all rows and written on each call.
 */
package com.eldero.android.product.components.independent.sale.control.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.R;
import com.eldero.android.platform.utils.TimeConvertUtil;
import com.eldero.android.product.components.independent.sale.control.activity.ShopOrderContent;
import com.eldero.android.product.components.independent.sale.model.entity.ShopOrderEntity;

import java.util.ArrayList;

@SuppressLint("ResourceAsColor")
public class ShopOrderListAdapter extends BaseAdapter {
	private ArrayList<ShopOrderEntity> orderlist;
	private Activity activity;
	/**
	 * Scratch values reassigned in getView for the row being bound.
	 */
	private String time = "";
	private String times = "";
	private String ordertype;
	private String isgoodoverdue = "";
	private String isgooddelete = "";
	private String isorderoverdue = "";

	private Handler handler;

	public ShopOrderListAdapter(ArrayList<ShopOrderEntity> orderlist,
			Activity activity, Handler handler, String ordertype) {
		this.activity = activity;
		this.orderlist = orderlist;
		this.ordertype = ordertype;
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return orderlist.size();
	}

	@Override
	public Object getItem(int position) {
		return orderlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call, ignoring convertView, so styling from a recycled
		// view never carries over to another order.
		ViewHolder holder = new ViewHolder();
		convertView = LayoutInflater.from(activity).inflate(
				R.layout.sale_orderlist_item2, null);
		holder.title = (TextView) convertView.findViewById(R.id.title);
		holder.numbers = (TextView) convertView.findViewById(R.id.numbers);
		holder.allprices = (TextView) convertView.findViewById(R.id.allprices);
		holder.pay = (TextView) convertView.findViewById(R.id.pay);
		holder.time = (TextView) convertView.findViewById(R.id.time);

		// Nothing below disables the button, so grayed buttons still receive the click listener
		// when ordertype is "0".
		holder.pay.setEnabled(true);

		time = orderlist.get(position).getTime();
		if (time != null && !"".equals(time)) {
			// time must hold a decimal long, or Long.parseLong throws out of getView.
			times = TimeConvertUtil.formatDate4(Long.parseLong(time));
		}
		holder.time.setText(times);

		isgoodoverdue = orderlist.get(position).getIsgoodoverdue();
		// Anything other than "1", including null, counts as off sale: the button becomes a gray
		// detail button.
		if (!"1".equals(isgoodoverdue)) {
			holder.title.setText(orderlist.get(position).getTitle() + "(商品已下架)");
			holder.pay.setText("详情");
			holder.pay.setTextColor(Color.WHITE);
			holder.pay.setBackgroundColor(Color.GRAY);
		}
		isgooddelete = orderlist.get(position).getIsgooddelete();
		if ("1".equals(isgooddelete)) {
			holder.title.setText(orderlist.get(position).getTitle() + "(商品已删除)");

		}
		isorderoverdue = orderlist.get(position).getIsorderoverdue();
		// An expired order grays the button with the expired label; this runs after the off-sale
		// check, so its label wins when both apply.
		if ("1".equals(isorderoverdue)) {
			holder.title.setText(orderlist.get(position).getTitle());
			holder.pay.setText("已过期");
			holder.pay.setTextColor(Color.WHITE);
			holder.pay.setBackgroundColor(Color.GRAY);
		}
		holder.title.setText(orderlist.get(position).getTitle());
		holder.numbers.setText(orderlist.get(position).getNumber());
		holder.allprices.setText(orderlist.get(position).getAllprice());

		// ordertype applies to the whole list: for "0" the button opens the order detail, for "1"
		// it is relabeled paid and gets no listener, and any other value leaves the status styling
		// above as it is.
		if ("0".equals(ordertype)) {
			holder.pay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The delete flag is reread from the list at click time, so it reflects the
					// entry at that position when tapped.
					if (!"1".equals(orderlist.get(position).getIsgooddelete())) {
						Intent intent = new Intent();
						intent.setClass(activity, ShopOrderContent.class);
						// The order id is the only order data passed, alongside the fixed from
						// marker.
						intent.putExtra("orderid", orderlist.get(position)
								.getOrderid());
						intent.putExtra("from", "OrderListAdapter");
						activity.startActivity(intent);
					}else{
						Toast.makeText(activity, "商品已删除", Toast.LENGTH_SHORT).show();
					}
					
				}
			});
		} else if ("1".equals(ordertype)) {
			holder.pay.setText("已支付");
			holder.pay.setTextColor(Color.WHITE);
			holder.pay.setBackgroundColor(Color.GRAY);
		}
		return convertView;
	}

	private class ViewHolder {
		private TextView title;
		private TextView numbers;
		private TextView allprices;
		private TextView pay;
		private TextView time;
	}
}
