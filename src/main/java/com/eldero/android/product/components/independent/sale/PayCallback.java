/*
 * Receives the asynchronous payment result, dismisses the loading dialog, and hands the result to
 * PayResultTask.
 */
package com.eldero.android.product.components.independent.sale;

import cn.beecloud.async.BCCallback;
import cn.beecloud.async.BCResult;
import cn.beecloud.entity.BCPayResult;

class PayCallback implements BCCallback {
	final ProductGroupPay pay;

	PayCallback(ProductGroupPay pay) {
		this.pay = pay;
	}

	@Override
	public void done(BCResult bcResult) {
		final BCPayResult bcPayResult = (BCPayResult) bcResult; // 支付完成后， 获取支付结果
		pay.loadingDialog.dismiss();
		// PayResultTask shows toasts and posts to handlers, so runOnUiThread runs it on the UI
		// thread.
		pay.runOnUiThread(new PayResultTask(this, bcPayResult));
	}
}
