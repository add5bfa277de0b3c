/*
 * Receives an xUtils string response for InteractionFragment, decrypts it into pendingTitle and
 * parses token from that text; cancel, error and finish do nothing.
 */
package com.eldero.android.product.components.channel.fragment;

import org.xutils.common.Callback;

import com.eldero.android.common.util.CryptoUtil;

class DataLoadCallback implements Callback.CommonCallback<String> {

    final InteractionFragment fragment;


    DataLoadCallback(final InteractionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancelled(Callback.CancelledException cancelledException) {}

    @Override
    public void onError(Throwable throwable, boolean b) {}

    @Override
    public void onFinished() {}

    @Override
    public void onSuccess(String result) {
        new CryptoUtil();
        // If decryption throws, both fields keep their old values; if only parsing throws,
        // pendingTitle is already updated but token is not.
        try {
            fragment.pendingTitle = CryptoUtil.decrypt(result, "");
            fragment.token = fragment.parseTokenXml(fragment.pendingTitle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
