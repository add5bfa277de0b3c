/*
 * Loads the cached card list for one resource on a background thread and hands it to the manager's
 * Handler. It reads the resource's tags in orderid order, fetches each tag's entities stored with
 * mack "t", and groups each non-empty set through CardManager.buildCardItems. The combined list is
 * posted once every tag is done.
 */
package com.eldero.android.product.components.infocard;

import android.os.Message;

import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.DbException;

class CardLoadThread extends Thread {

    final CardManager manager;

    final String resourceId;

    CardLoadThread(CardManager manager, String id) {
        this.manager = manager;
        this.resourceId = id;
    }

    @Override
    public void run() {
        try {
            List<CardTag> tagItemList = new ArrayList<>();
            ArrayList<CardItem> infolist = new ArrayList<>();

            // The limit and sort here fix how many groups appear and in which order, following the
            // stored orderid values.
            List<CardTag> tags =
                    manager.db.selector(CardTag.class)
                    .where("resourceid", "=", resourceId)
                    .orderBy("orderid").limit(AppConfig.columnCount)
                    .findAll();

            if (tags != null && tags.size() > 0) {
                tagItemList = tags;
            }
            for (int i = 0; i < tagItemList.size(); i++) {
                List<InfoListEntity> itemList = new ArrayList<>();
                List<InfoListEntity> list =
                        manager.db.selector(InfoListEntity.class)
                                .where("tagid", "=", tagItemList.get(i).getTagid())
                                .and("resourceid", "=", resourceId)
                                .and("mack", "=", "t")
                                .orderBy("orderid")
                                .findAll();
                // A tag with no stored entities adds no rows at all, not even a cover.
                if (list != null && list.size() > 0) {
                    itemList = list;
                    infolist.addAll(manager.buildCardItems(tagItemList.get(i), itemList));
                }
            }
            // The list travels in Message.obj under what 123, whereas the server path in
            // CardResponseParser uses a Bundle under CardManager.cardRequestCode.
            Message message = new Message();
            message.what = 123;
            message.obj = infolist;
            manager.handler.sendMessage(message);
        } catch (DbException e) {
            // On a database error only the trace is printed and no message is posted.
            e.printStackTrace();
        }
    }
}
