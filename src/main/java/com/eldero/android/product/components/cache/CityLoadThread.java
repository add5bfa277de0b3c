/*
 * Reads every CityItem row from the owner CacheManager's database on a background thread. It then
 * posts the list to that manager's handler with what set to 111.
 */
package com.eldero.android.product.components.cache;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.DbException;

class CityLoadThread extends Thread {
    final CacheManager owner;

    CityLoadThread(CacheManager cacheManager) {
        this.owner = cacheManager;
    }

    @Override
    public void run() {
        // If the query throws, this empty list is the one that gets posted.
        List<CityItem> lists = new ArrayList<>();
        try {
            lists = this.owner.db.selector(CityItem.class).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        Message message = new Message();
        message.what = 111;
        message.obj = lists;
        this.owner.handler.sendMessage(message);
    }
}
