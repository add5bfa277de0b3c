/*
 * Timer task that posts a message with what 666 and obj "hideview" to the fragment's handler. The
 * Timer thread must not touch views, so the handler does the work; InfoListHandler's 666 branch
 * hides the prompt.
 */
package com.eldero.android.product.components.infolist;

import android.os.Message;

import java.util.TimerTask;

class HideViewTask extends TimerTask {

    final InfoListHandler handler;

    HideViewTask(InfoListHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 666;
        message.obj = "hideview";
        handler.fragment.handler.sendMessage(message);
    }
}
