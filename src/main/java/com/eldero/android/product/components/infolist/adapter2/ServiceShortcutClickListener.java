/*
 * Opens CustomComponentActivity with type 0 for the channel named by the fixed service literal,
 * found by indexed search of LeftMenuOneFragment.sharedItems. The result is the same as
 * ServiceChannelClickListener, reached through a different loop form.
 */
package com.eldero.android.product.components.infolist.adapter2;

import android.content.Intent;
import android.view.View;

import com.eldero.android.product.application.control.activity.CustomComponentActivity;
import com.eldero.android.product.application.leftmenu.LeftMenuOneFragment;
import com.eldero.android.product.components.channel.cache.ChannelEntity;

class ServiceShortcutClickListener implements View.OnClickListener {
    final InfoListAdapter owner;

    ServiceShortcutClickListener(InfoListAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void onClick(View v) {
        // The size is read once and elements are fetched by index, so the shared list must not
        // shrink while this loop runs.
        int templateSize = LeftMenuOneFragment.sharedItems.size();
        for (int index = 0; index < templateSize; index++) {
            ChannelEntity channel = LeftMenuOneFragment.sharedItems.get(index);
            if ("办事服务".equals(channel.getName())) {
                Intent intent = new Intent(owner.activity, CustomComponentActivity.class);
                intent.putExtra("type", 0);
                intent.putExtra("channelId", channel.getId());
                owner.activity.startActivity(intent);
                // Only the first matching channel is opened. No match leaves the click without
                // effect.
                break;
            }
        }
    }
}
