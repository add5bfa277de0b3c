/*
 * Opens the detail screen for a tapped report in 'my reports', passing the whole list, the index
 * and the chosen entity. It also stores the entity's video and audio paths in AppConfig.userToken
 * and AppConfig.userName, which ReportWebBridge later plays.
 */
package com.eldero.android.product.components.interaction.report.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.product.api.AppConfig;

import java.io.Serializable;

class ReportMyListItemClickListener implements AdapterView.OnItemClickListener {

	/**
	 * 我要爆料列表界面 item监听器
	 */
	final ReportMyListActivity activity;

	ReportMyListItemClickListener(ReportMyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is the list's refresh header, so position 1 maps to index 0.
		ReportMyListActivity.listPosition = position - 1;
		Intent intent = new Intent();
		
		intent.putExtra("revelationList", activity.reportItems);
		intent.putExtra("position", ReportMyListActivity.listPosition);

		intent.putExtra("listEntity", (Serializable) activity.reportItems.get(ReportMyListActivity.listPosition));

		AppConfig.userToken = activity.reportItems.get(ReportMyListActivity.listPosition).getVideoPath();

		AppConfig.userName = activity.reportItems.get(ReportMyListActivity.listPosition).getAudioPath();

		intent.putExtra("titles", "我的爆料");
		intent.setClass(activity, ReportDetailActivity.class);
		activity.startActivity(intent);
	}

}
