/*
 * Handles messages on the handler's thread for FavoriteListActivity. A message with what 123
 * replaces the activity's infoList with the unchecked List in msg.obj and then refreshes the list
 * and empty-state layout.
 */
package com.eldero.android.product.components.base.favorite.activity;

import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.components.base.infoList.model.InfoListEntity;

import java.util.List;

class FavoriteHandler extends Handler {

	final FavoriteListActivity activity;

	FavoriteHandler( FavoriteListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 123) {// 加载本地数据
			activity.infoList = (List<InfoListEntity>) msg.obj;
			activity.updateListView();
		}
		super.handleMessage(msg);
	}
}
