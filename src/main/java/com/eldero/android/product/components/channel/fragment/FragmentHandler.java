/*
 * Dispatches messages for InfoListFragment on message.what. The ResourceManager.resultCode message
 * starts an async load of the fragment's channelId. Message 0x7b stores the List carried in obj as
 * newChannelList, then calls requestChannels.
 */
package com.eldero.android.product.components.channel.fragment;

import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.channel.resource.ResourceManager;

import java.util.List;

class FragmentHandler extends Handler {
    final InfoListFragment fragment;

    FragmentHandler(InfoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        int what = message.what;
        if (what == ResourceManager.resultCode) {
            fragment.channelLoader.loadChannelAsync(fragment.channelId);
        } else if (what == 0x7b) {
            // Raw cast: obj must hold a List, or a ClassCastException is thrown.
            fragment.newChannelList = (List) message.obj;
            fragment.requestChannels();
        } else {
            int delay = AppConfig.retryDelay;
        }
    }
}
