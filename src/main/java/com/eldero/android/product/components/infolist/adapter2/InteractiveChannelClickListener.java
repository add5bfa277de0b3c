/*
 * Opens CustomComponentActivity with type 1 and the id of the channel whose name equals the fixed
 * literal. The channel is looked up in the static LeftMenuOneFragment.sharedItems list rather than
 * in the adapter.
 */
package com.eldero.android.product.components.infolist.adapter2;

import android.content.Intent;
import android.view.View;

import com.eldero.android.product.application.control.activity.CustomComponentActivity;
import com.eldero.android.product.application.leftmenu.LeftMenuOneFragment;
import com.eldero.android.product.components.channel.cache.ChannelEntity;

class InteractiveChannelClickListener implements View.OnClickListener {
    final InfoListAdapter owner;

    InteractiveChannelClickListener(InfoListAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void onClick(View v) {
        // Because of the break, only the first matching channel launches. If the shared list has
        // no such channel, or is still empty, the click does nothing.
        for (ChannelEntity channel : LeftMenuOneFragment.sharedItems) {
            if ("12333互动".equals(channel.getName())) {
                Intent intent = new Intent(owner.activity, CustomComponentActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("channelId", channel.getId());
                owner.activity.startActivity(intent);
                break;
            }
        }
    }
}
