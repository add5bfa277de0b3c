package com.eldero.android.product.components.contacts.net;

import android.os.Message;

import org.xutils.common.Callback;

class CategoryListCallback implements Callback.CommonCallback<String> {

    final ContactsRequester request;

    CategoryListCallback(ContactsRequester request) {
        this.request = request;
    }

    @Override
    public void onSuccess(String result) {
        ContactsParser contactsParser = new ContactsParser(request.context);
        contactsParser.parseCategories(result, request.handler);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // Failures post a copy of the requester's single shared message with code 404, so the handler sees
        // them as a load error rather than an empty result.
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
