/*
 * Shows transit route options, one bus_transfer_search_item row per TransitRouteLine, built by
 * scanning each route's steps. Bus and subway steps add line names joined with "-", and walking
 * steps add metres summed from their instruction text. The second line of the row joins the
 * route's duration in minutes, its distance in kilometres and the walking total.
 */
package com.eldero.android.product.components.independent.smartbus.control.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.route.TransitRouteLine;
import com.eldero.android.R;

import java.util.List;

/**
 * 本类描述:公交换乘搜索适配器
 * 
 * 
 */

public class BusTransferAdapter extends BaseAdapter {
	private Activity activity;
	// 数据资源
	private List<TransitRouteLine> transfers;

	/**
	 * Replaces the route list reference and redraws, so one adapter can be reused for later
	 * searches.
	 */
	public void notifyChanged(List<TransitRouteLine> transfers) {
		this.transfers = transfers;
		this.notifyDataSetChanged();
	}

	public BusTransferAdapter(Activity activity,
			List<TransitRouteLine> transfers) {
		this.activity = activity;
		this.transfers = transfers;
	}

	public int getCount() {
		// 元素的数量
		return transfers.size();
	}

	public Object getItem(int position) {
		// 返回与指定的索引对应的数据项
		return transfers.get(position);
	}

	public long getItemId(int position) {
		// 返回与指定的索引对应的行id
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TransitRouteLine transfer = transfers.get(position);
		List<TransitRouteLine.TransitStep> routes = transfer.getAllStep();
		if (convertView == null) {
			// 加载item.xml布局
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.bus_transfer_search_item, null);
		}
		TextView tv_transfer_name = (TextView) convertView
				.findViewById(R.id.tv_transfer_name);
		TextView tv_transfer_message = (TextView) convertView
				.findViewById(R.id.tv_transfer_message);
		String name = "";
		int lenth = 0;
		for (int i = 0; i < transfer.getAllStep().size(); i++) {
			// Step kind is tested by enum constant name. A BUSLINE or SUBWAY instruction must
			// contain 坐 before 经过; the line name is the text between them, minus the one character
			// just before 经过, so "乘坐12路,经过5站" yields "12路".
			if (routes.get(i).getStepType().name().equals("BUSLINE")
					|| routes.get(i).getStepType().name().equals("SUBWAY")) {
				name = name
						+ routes.get(i)
								.getInstructions()
								.substring(
										routes.get(i).getInstructions()
												.indexOf("坐") + 1,
										routes.get(i).getInstructions()
												.indexOf("经过") - 1) + "-";
			} else {
				// Only instructions that start with 步 are counted. The text between the first 行
				// and the first 米 is parsed in base 10, so "步行300米" adds 300; non-digit text there
				// makes parseInt throw NumberFormatException.
				if (routes.get(i).getInstructions().indexOf("步") == 0) {
					lenth = lenth
							+ Integer.parseInt(
									routes.get(i)
											.getInstructions()
											.substring(
													routes.get(i)
															.getInstructions()
															.indexOf("行") + 1,
													routes.get(i)
															.getInstructions()
															.indexOf("米")), 10);
				}
			}
		}
		// Drops the trailing "-". A route with no bus or subway step has no "-", so its name
		// stays empty.
		if (name.lastIndexOf("-") >= 0) {
			name = name.substring(0, name.lastIndexOf("-"));
		}
		tv_transfer_name.setText(name);
		// Integer division floors the duration, so 125 gives "2分钟|"; the distance is divided by
		// 1000.0, so 2500 prints as "2.5公里|".
		String time = transfer.getDuration() / 60 + "分钟|";
		String distance = transfer.getDistance() / 1000.0 + "公里|";
		String walkDistance = "步行" + lenth + "米";
		tv_transfer_message.setText(time + distance + walkDistance);
		return convertView;
	}
}
