/*
 * Handles the token request started by LeftMenuOneFragment.requestToken. A successful body is
 * decrypted, stored in responseBody and parsed into the fragment's token.
 */
package com.eldero.android.product.application.leftmenu;

import com.eldero.android.common.util.CryptoUtil;

import org.xutils.common.Callback;

class TokenCallback implements Callback.CommonCallback<String> {
	final LeftMenuOneFragment owner;
	TokenCallback(LeftMenuOneFragment fragment) {
		super();
		this.owner = fragment;
	}
	@Override
	public void onSuccess(String response) {
		CryptoUtil cryptoUtil = new CryptoUtil();
		String resultStr = null;
		try {
			resultStr = CryptoUtil.decrypt(response, "");
			this.owner.responseBody = resultStr;
			this.owner.token = this.owner.parseToken(this.owner.responseBody);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {

	}

	@Override
	public void onCancelled(Callback.CancelledException cex) {

	}

	@Override
	public void onFinished() {
	}
}
