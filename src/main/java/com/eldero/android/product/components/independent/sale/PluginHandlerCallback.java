/*
 * When message 1 arrives from PayResultTask, builds and shows a prompt offering to install the
 * UnionPay plugin.
 */
package com.eldero.android.product.components.independent.sale;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

class PluginHandlerCallback implements Handler.Callback {
	final ProductGroupPay pay;

	PluginHandlerCallback(ProductGroupPay pay) {
		this.pay = pay;
	}

	public boolean handleMessage(Message msg) {
		// Other codes are consumed without action; returning true keeps Handler's own
		// handleMessage from running.
		if (msg.what != 1)
			return true;

		AlertDialog.Builder builder = new AlertDialog.Builder(pay);
		builder.setTitle("提示");
		builder.setMessage("完成支付需要安装银联支付控件，是否安装？");

		// The negative button, labelled "确定", starts the install; the positive one, labelled "取消",
		// only dismisses.
		builder.setNegativeButton("确定", new PluginInstallListener(this));

		builder.setPositiveButton("取消", new CancelDialogListener(this));

		builder.create().show();
		return true;
	}
}
