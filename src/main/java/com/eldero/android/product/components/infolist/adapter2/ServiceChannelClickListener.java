/*
 * Opens CustomComponentActivity with type 0 and the id of the channel whose name equals the fixed
 * service literal. The channel is taken from the static LeftMenuOneFragment.sharedItems list.
 */
package com.eldero.android.product.components.infolist.adapter2;

import android.content.Intent;
import android.view.View;

import com.eldero.android.product.application.control.activity.CustomComponentActivity;
import com.eldero.android.product.application.leftmenu.LeftMenuOneFragment;
import com.eldero.android.product.components.channel.cache.ChannelEntity;

class ServiceChannelClickListener implements View.OnClickListener {
    final InfoListAdapter owner;

    ServiceChannelClickListener(InfoListAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void onClick(View v) {
        // The break stops at the first match, so at most one activity starts. If the list has not
        // been filled yet, the click does nothing.
        for (ChannelEntity channel : LeftMenuOneFragment.sharedItems) {
            if ("办事服务".equals(channel.getName())) {
                Intent intent = new Intent(owner.activity, CustomComponentActivity.class);
                intent.putExtra("type", 0);
                intent.putExtra("channelId", channel.getId());
                owner.activity.startActivity(intent);
                break;
            }
        }
    }
}
