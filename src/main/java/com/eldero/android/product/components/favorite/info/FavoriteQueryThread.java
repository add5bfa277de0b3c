/*
 * Loads all favourite rows off the UI thread and posts them to the manager's handler as message
 * 123, with the list in obj. The list is empty when no favourites exist or the query fails.
 */
package com.eldero.android.product.components.favorite.info;

import android.os.Message;

import com.eldero.android.product.components.base.infoList.model.InfoListEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.DbException;

class FavoriteQueryThread extends Thread {
    final FavoriteManager manager;

    FavoriteQueryThread(FavoriteManager manager) {
        this.manager = manager;
    }

    public void run() {
        List<InfoListEntity> saved = new ArrayList();

        try {
            List list = this.manager.db.selector(InfoListEntity.class)
                    .where("mack", "=", "f")
                    .orderBy("collectiontime", true)
                    .findAll();
            if (list != null && list.size() > 0) {
                saved = list;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        Message msg = new Message();
        msg.what = 123;
        msg.obj = saved;
        this.manager.handler.sendMessage(msg);
    }
}
