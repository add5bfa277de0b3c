/*
 * Message handler that refreshes the current shelf when a message's what equals
 * ResourceRequester.listType and ignores all other messages.
 */
package com.eldero.android.product.components.shelf.view;

import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.components.resource.request.ResourceRequester;

class ShelfHandler extends Handler {
    final ReaderShelfFragment fragment;
    ShelfHandler(ReaderShelfFragment fragment) {
        this.fragment = fragment;
    }

    public void handleMessage(Message msg) {
        if (msg.what == ResourceRequester.listType) {
            fragment.refreshCurrentShelf();
        }
    }
}
