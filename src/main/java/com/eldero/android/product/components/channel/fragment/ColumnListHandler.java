/*
 * Drives the column step of InteractionFragment's loading. A successful resource refresh triggers
 * a channel load, and the channel list that comes back with code 123 is stored in
 * tempClassifyList.
 */
package com.eldero.android.product.components.channel.fragment;

import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.components.channel.resource.ResourceEntity;
import com.eldero.android.product.components.channel.resource.ResourceManager;

import java.util.List;

import org.xutils.common.util.LogUtil;

class ColumnListHandler extends Handler {
    final InteractionFragment fragment;

    ColumnListHandler(InteractionFragment fragment) {
        this.fragment = fragment;
    }

    public void handleMessage(Message msg) {
        // infolist中栏目的结果（Resource）
        fragment.pendingCount++;
        LogUtil.d("栏目-------&&&&&&");
        if (msg.what == ResourceManager.resultCode) {
            fragment.classifyLoader.loadChannelAsync(fragment.channelId);
        } else if (msg.what == 123) {
            fragment.tempClassifyList = (List<ResourceEntity>) msg.obj;
            if (fragment.pendingCount == 2) {
                fragment.loadBannerData();
                fragment.pendingCount = 0;
            }
        }
    }

}
