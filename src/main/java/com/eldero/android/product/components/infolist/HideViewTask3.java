/*
 * Timer task that posts a message with what 666 to its fragment's handler. It runs on the Timer's
 * thread, so it leaves the view change to that handler.
 */
package com.eldero.android.product.components.infolist;

import android.os.Message;

import java.util.TimerTask;

// Asks the fragment's handler to hide the prompt message.
class HideViewTask3 extends TimerTask {
    final InfoListHandler3 owner;

    HideViewTask3(InfoListHandler3 handler) {
        owner = handler;
    }

    @Override
    public void run() {
        Message msg = new Message();
        // 666 has to match the branch in InfoListHandler3.handleMessage that hides the prompt.
        // That branch never reads obj.
        msg.what = 666;
        msg.obj = "hideview";
        owner.owner.handler.sendMessage(msg);
    }
}
