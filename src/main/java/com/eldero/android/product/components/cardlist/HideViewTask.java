/*
 * Runs on the Timer's own thread two seconds after the update prompt appears, so it only posts
 * message 666 to the fragment's handler, which hides the prompt.
 */
package com.eldero.android.product.components.cardlist;

import android.os.Message;

import java.util.TimerTask;

class HideViewTask extends TimerTask {
    final ListMessageHandler handler;

    HideViewTask(ListMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        // 通知Handler隐藏顶部提示框
        Message msg = new Message();
        msg.what = 666;
        msg.obj = "hideview";
        handler.fragment.handler.sendMessage(msg);
    }
}
