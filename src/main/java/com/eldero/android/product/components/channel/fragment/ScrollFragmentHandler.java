/*
 * Receives ResourceManager results for ScrollFragment on the main thread in two steps. A
 * successful refresh triggers a channel load, and the channel list that returns with code 123
 * becomes allItems and is pushed into the pager.
 */
package com.eldero.android.product.components.channel.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eldero.android.common.util.ImageLoaderUtils;
import com.eldero.android.product.components.channel.resource.ResourceEntity;
import com.eldero.android.product.components.channel.resource.ResourceManager;

import java.util.List;

import org.xutils.common.util.LogUtil;

class ScrollFragmentHandler extends Handler {
    final ScrollFragment fragment;

	ScrollFragmentHandler(ScrollFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == ResourceManager.resultCode) {
			fragment.progressBar.setVisibility(View.GONE);
			// dataLoaded is set before the channel load starts, so the onDataLoaded call that
			// follows will toggle the no-data view.
			fragment.dataLoaded = true;
			fragment.loader.loadChannelAsync(fragment.channelId);
        } else if (msg.what == 123) {
            fragment.allItems = (List<ResourceEntity>) msg.obj;
            LogUtil.d(fragment.allItems.toString());
            if (fragment.allItems.size() > 0) {
                fragment.progressBar.setVisibility(View.GONE);
                fragment.noDataLayout.setVisibility(View.GONE);
                // The first entry's category image URL is loaded into specialImage when it is
                // neither null nor empty.
                String imgUrl = fragment.allItems.get(0).getCateimgUrl();
                if (imgUrl != null && !imgUrl.equals(""))
                    ImageLoaderUtils.displayImage(imgUrl,
                            fragment.specialImage);
            }
            // Runs even for an empty list, so the pager is cleared and, once dataLoaded is set,
            // the no-data view appears.
            fragment.onDataLoaded();
        } else {
            // Any other code ends loading and shows the no-data view only if nothing is currently
            // on screen.
            fragment.progressBar.setVisibility(View.GONE);
            if (fragment.items.size() > 0)
                fragment.noDataLayout.setVisibility(View.GONE);
            else
                fragment.noDataLayout.setVisibility(View.VISIBLE);
        }

	}
}
