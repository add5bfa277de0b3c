/*
 * Runs on a Timer thread and posts message 666 to the fragment's handler, which then hides the top
 * prompt bar on that handler's thread.
 */
package com.eldero.android.product.components.infolist;

import android.os.Message;

import java.util.TimerTask;

class HideViewTask2 extends TimerTask {

	final InfoHandler handler;

	HideViewTask2(InfoHandler infoHandler) {
		handler = infoHandler;
	}

	@Override
	public void run() {
		Message message = new Message();
		message.what = 666;
		message.obj = "hideview";
		handler.fragment.handler.sendMessage(message);
	}
}
