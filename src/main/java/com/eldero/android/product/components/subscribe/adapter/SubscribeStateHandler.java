/*
 * Receives subscription results and marks the item at arg2 checked when arg1 is 1 and unchecked
 * when it is 2. Messages with another what value or another arg1 are ignored.
 */
package com.eldero.android.product.components.subscribe.adapter;

import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.components.subscribe.data.SubscribeRepository;

/**
 * 状态更新UI操作类
 * 
 */
class SubscribeStateHandler extends Handler{

    final SubscribeInfoAdapter adapter;

    SubscribeStateHandler(SubscribeInfoAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == SubscribeRepository.subscribeWhat) {
            int what = msg.arg1;
            int position = msg.arg2;
            // No redraw is requested here, so the new state shows when getView next runs for that
            // row.
            if (what == 1) {
                adapter.items.get(position).setChecked(true);
            } else if (what == 2) {
                adapter.items.get(position).setChecked(false);
            }
        }
    }
}
