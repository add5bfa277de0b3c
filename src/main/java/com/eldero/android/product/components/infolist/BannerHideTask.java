/*
 * Runs on a java.util.Timer thread and posts message 666 with obj "hideview" to the fragment's
 * handler, which InfoListHandler2 handles by hiding the top prompt bar on the handler's thread.
 */
package com.eldero.android.product.components.infolist;

import android.os.Message;

import java.util.TimerTask;

class BannerHideTask extends TimerTask {
    final InfoListHandler2 outer;

    BannerHideTask(InfoListHandler2 infoListHandler) {
        outer = infoListHandler;
    }

    @Override
    public void run() {
        Message msg2 = new Message();
        msg2.what = 666;
        msg2.obj = "hideview";
        outer.fragment.handler.sendMessage(msg2);
    }
}
