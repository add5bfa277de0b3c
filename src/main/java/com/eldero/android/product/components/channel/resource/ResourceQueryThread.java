/*
 * Reads every stored resource of one channel off the UI thread and posts the list to the manager's
 * handler as message 123, with the list in obj.
 */
package com.eldero.android.product.components.channel.resource;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

class ResourceQueryThread extends Thread {
    final ResourceManager manager;
    final String channelId;

    ResourceQueryThread(ResourceManager manager, String channelId) {
        this.manager = manager;
        this.channelId = channelId;
    }

    public void run() {
        List<ResourceEntity> saved = new ArrayList();

        try {
            // The half-second pause comes before the query. An interruption here is caught like
            // any other error, so the query is skipped and an empty list is still posted.
            Thread.sleep(500L);
            List list = this.manager.db.selector(ResourceEntity.class)
                    .where("channelid", "=", this.channelId)
                    .orderBy("orderid")
                    .findAll();
            if (list != null && list.size() > 0) {
                saved = list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Message msg = new Message();
        msg.what = 123;
        msg.obj = saved;
        this.manager.handler.sendMessage(msg);
    }
}
