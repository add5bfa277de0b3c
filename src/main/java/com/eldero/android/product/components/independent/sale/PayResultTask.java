/*
 * Runs on the UI thread with one payment result and branches on its result code. SUCCESS shows a
 * toast and asks orderService to load express info, with the reply going to payResultHandler.
 * CANCEL and UNKNOWN only show a toast. FAIL shows the error message and detail, and posts message
 * 1 to pluginHandler when the payment plugin is missing or outdated.
 */
package com.eldero.android.product.components.independent.sale;

import android.os.Message;
import android.widget.Toast;

import cn.beecloud.entity.BCPayResult;

class PayResultTask implements Runnable {
	final PayCallback callback;
	final BCPayResult payResult;

	PayResultTask(PayCallback callback, BCPayResult payResult) {
		this.callback = callback;
		this.payResult = payResult;
	}

	public void run() {
		// The match uses equals, so it is case-sensitive, and a null result throws here.
		String psMessage = payResult.getResult();
		if (psMessage.equals("SUCCESS")) { // 支付成功分支
			Toast.makeText(callback.pay, "用户支付成功", Toast.LENGTH_LONG).show();
			callback.pay.orderService.loadExpressInfo(callback.pay.payResultHandler, callback.pay.userId,
					callback.pay.orderId, callback.pay.allPrice);
		} else if (psMessage.equals("CANCEL")) { // 支付取消分支
			Toast.makeText(callback.pay, "用户取消支付", Toast.LENGTH_LONG).show();
		} else if (psMessage.equals("FAIL")) { // 支付失败分支
			Toast.makeText(callback.pay,
					"支付失败, 原因: " + payResult.getErrMsg() + ", " + payResult.getDetailInfo(), Toast.LENGTH_LONG).show();

			// Only these two error messages open the install prompt; other failures only show the
			// toast.
			if (payResult.getErrMsg().equals("FAIL_PLUGIN_NOT_INSTALLED")
					|| payResult.getErrMsg().equals("FAIL_PLUGIN_NEED_UPGRADE")) {
				Message msg = callback.pay.pluginHandler.obtainMessage();
				msg.what = 1;
				callback.pay.pluginHandler.sendMessage(msg);
			}
		} else if (psMessage.equals("UNKNOWN")) { // 订单状态未知分支
			Toast.makeText(callback.pay, "订单状态未知", Toast.LENGTH_LONG).show();
		} else {
			// 其他返回.
			Toast.makeText(callback.pay, "invalid return", Toast.LENGTH_LONG).show();
		}
	}
}
