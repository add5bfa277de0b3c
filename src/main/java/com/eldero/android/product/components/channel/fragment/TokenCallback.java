/*
 * Handles the token request started by InfoListFragment.fetchToken. The reply is decrypted with
 * CryptoUtil and kept in decryptedXml, then parseToken turns it into the fragment's token. Errors,
 * cancellation and completion are ignored.
 */
package com.eldero.android.product.components.channel.fragment;

import org.xutils.common.Callback;

import com.eldero.android.common.util.CryptoUtil;

/**
 *description： 劳动保障的TOKEN回调类
 */
class TokenCallback implements Callback.CommonCallback<String> {
    final InfoListFragment fragment;

    TokenCallback(InfoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(final String result) {
        CryptoUtil mCUtil = new CryptoUtil();
        try {
            fragment.decryptedXml = CryptoUtil.decrypt(result, "");
            fragment.token = fragment.parseToken(fragment.decryptedXml);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {

    }

    @Override
    public void onCancelled(CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
