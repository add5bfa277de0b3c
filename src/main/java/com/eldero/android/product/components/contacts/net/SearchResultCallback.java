package com.eldero.android.product.components.contacts.net;

import android.os.Message;

import org.xutils.common.Callback;

class SearchResultCallback implements Callback.CommonCallback<String> {

    final ContactsRequester request;

    SearchResultCallback(ContactsRequester request) {
        this.request = request;
    }

    @Override
    public void onSuccess(String result) {
        ContactsParser contactsParser = new ContactsParser(request.context);
        contactsParser.parseSearchResults(result, request.handler);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // Errors post a copy of the requester's shared message with code 404, so the handler can tell
        // failure apart from an empty result (0).
        Message msg = Message.obtain(request.message);
        msg.what = 404;
        request.handler.sendMessage(msg);
    }

    @Override
    public void onCancelled(CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }

}
