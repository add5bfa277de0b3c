/*
 * Reads every cached channel row off the main thread and hands the list to the ChannelManager's
 * Handler, which then handles it on that Handler's own thread.
 */
package com.eldero.android.product.components.channel.cache;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.DbException;

class ChannelLoadThread extends Thread {
    final ChannelManager owner;

    ChannelLoadThread(ChannelManager manager) {
        this.owner = manager;
    }

    @Override
    public void run() {
        List<ChannelEntity> channels = new ArrayList<>();
        try {
            // If the query throws, the empty list created above is sent instead, so the receiver
            // always gets a message even when the read fails.
            channels = owner.db.selector(ChannelEntity.class).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }

        Message msg = new Message();
        msg.what = 123;
        msg.obj = channels;

        owner.handler.sendMessage(msg);
    }
}
