/*
 * Turns channel-loading messages into UI state on a ClassifyLevelFragment, which is held in the
 * field named adapter. It hides the progress bar, toggles the no-data layout, stores loaded items
 * and asks the fragment to refresh them.
 */
package com.eldero.android.product.components.channel.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eldero.android.product.components.channel.resource.ResourceEntity;
import com.eldero.android.product.components.channel.resource.ResourceManager;

import java.util.List;

/**
 * description: 栏目数据加载状态处理
 */
class BannerStatusHandler extends Handler {
	final ClassifyLevelFragment adapter;

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		int resultCode = msg.what;
		// On the ResourceManager result code it marks no-data as shown and starts another
		// asynchronous channel load for the same channelId.
		if (resultCode == ResourceManager.resultCode) {
			adapter.progressBar.setVisibility(View.GONE);
			adapter.showNoData = true;
			adapter.loader.loadChannelAsync(adapter.channelId);
		} else if (resultCode == 123) {
			adapter.allItems = (List<ResourceEntity>) msg.obj;
			// An empty list leaves the progress bar and no-data layout as they were, but
			// refreshItems still runs.
			if (adapter.allItems.size() > 0) {
				adapter.progressBar.setVisibility(View.GONE);
				adapter.noDataLayout.setVisibility(View.GONE);
			}
			adapter.refreshItems();
		} else {
			adapter.progressBar.setVisibility(View.GONE);
            if(adapter.items.size()>0){
                adapter.noDataLayout.setVisibility(View.GONE);
            }else{
                adapter.noDataLayout.setVisibility(View.VISIBLE);
            }

		}
	}

	BannerStatusHandler(ClassifyLevelFragment adapter) {
		this.adapter = adapter;
	}
}
