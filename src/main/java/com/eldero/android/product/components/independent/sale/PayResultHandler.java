/*
 * Handles the reply to loadExpressInfo after a successful payment. A trimmed "success" shows the
 * success toast and closes the pay screen; any other text shows the failure toast.
 */
package com.eldero.android.product.components.independent.sale;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.eldero.android.jsrs.jmportal.activity.R;

class PayResultHandler extends Handler {
	final ProductGroupPay pay;

	PayResultHandler(ProductGroupPay pay) {
		this.pay = pay;
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages with any other what value are ignored.
		if (msg.what != 123)
			return;

		// obj must be a non-null String, because trim() is called on it.
		String payResultString = (String) msg.obj;
		if ("success".equals(payResultString.trim())) {
			Toast.makeText(pay, pay.getString(R.string.shop_tishi_paysuccess), Toast.LENGTH_SHORT).show();
			pay.finish();
		} else {
			Toast.makeText(pay, pay.getString(R.string.shop_tishi_payfail), Toast.LENGTH_SHORT).show();
		}
	}
}
