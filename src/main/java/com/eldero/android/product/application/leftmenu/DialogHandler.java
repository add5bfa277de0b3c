/*
 * Updates the owning UserMenuFragment on the thread this handler was created on. Code 1 shows the
 * size string in obj, code 789 closes the dialog and recomputes the cache size, and other codes
 * are ignored.
 */
package com.eldero.android.product.application.leftmenu;

import android.os.Handler;
import android.os.Message;

class DialogHandler extends Handler {

	final UserMenuFragment owner;

	DialogHandler(UserMenuFragment fragment) {
		super();
		this.owner = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			this.owner.cacheSizeView.setText((String) msg.obj);
			break;
		case 789:
			this.owner.dialog.dismiss();
			this.owner.cacheCleaner.calculateCacheSize();
			break;
		}
	}
}
