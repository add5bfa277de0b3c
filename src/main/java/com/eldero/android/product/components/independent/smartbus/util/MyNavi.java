/*
 * Wraps the navigation SDK launch. Given start and end names and coordinates, it asks the SDK to
 * start navigation. When the SDK hands back its configuration bundle, it opens BNavigatorActivity
 * from the stored activity with that bundle as extras.
 */
package com.eldero.android.product.components.independent.smartbus.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.BaiduNaviManager;

/**
 * 百度导航
 */
public class MyNavi {

	private Activity context;

	public MyNavi(Activity activity) {
		this.context = activity;
	}
	/**
	 * @param startword	起始地
	 * @param start	起始坐标
	 * @param endword 终点地址名称
	 * @param end	终点坐标
	 */
	public void launchNavigator(String startword, LatLng start,String endword ,LatLng end) {
		// Both coordinates are read directly here, so start and end must be non-null.
		BaiduNaviManager.getInstance().launchNavigator(context, start.latitude, start.longitude, startword, end.latitude, end.longitude, endword, 2, true,
				1, new BaiduNaviManager.OnStartNavigationListener() {

					@Override
					public void onJumpToNavigator(Bundle configParams) {
						Intent intent = new Intent(context, BNavigatorActivity.class);
						intent.putExtras(configParams);
						context.startActivity(intent);
					}

					@Override
					public void onJumpToDownloader() {
						
					}
				});
	}
}
