/*
 * Handles a tap on the pay button. It shows a loading dialog that cannot be cancelled and stores
 * it on the activity so later steps can dismiss it, then starts the provider that payType names.
 */
package com.eldero.android.product.components.independent.sale;

import android.view.View;

import com.eldero.android.base.widget.dialog.DialogTheme;
import com.eldero.android.base.widget.dialog.LoadingDialog;

class PayButtonListener implements View.OnClickListener {
	final ProductGroupPay pay;

	PayButtonListener(ProductGroupPay pay) {
		this.pay = pay;
	}

	@Override
	public void onClick(View v) {
		LoadingDialog.Builder builder = new LoadingDialog.Builder(pay);
		builder.theme(DialogTheme.LIGHT);
		builder.content("启动第三方支付，请稍候...");
		builder.progress(true, 0);
		builder.cancelable(false);
		pay.loadingDialog = builder.show();

		// Any other value, including the activity's starting "1", falls to default and starts
		// Alipay.
		switch (pay.payType) {
		case "alipay":
			pay.startAlipay();
			break;
		case "wechat":
			pay.startWechatPay();
			break;
		case "unpay":
			pay.startUnionPay();
			break;
		default:
			pay.startAlipay();
			break;
		}
	}
}
