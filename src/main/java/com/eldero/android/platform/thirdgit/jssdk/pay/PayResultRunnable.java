/*
 * Runs on the UI thread and reports a BeeCloud payment result with a long toast. The toast text
 * depends on the result string SUCCESS, CANCEL, FAIL or UNKNOWN, with a separate message for any
 * other value.
 */
package com.eldero.android.platform.thirdgit.jssdk.pay;

import android.os.Message;
import android.widget.Toast;

import cn.beecloud.entity.BCPayResult;

class PayResultRunnable implements Runnable {
    final PayCallback callback;
    final BCPayResult payResult;

    PayResultRunnable(PayCallback callback, BCPayResult payResult) {
        this.callback = callback;
        this.payResult = payResult;
    }

    @Override
    public void run() {
        //根据支付结果提示用户
        String result = payResult.getResult();
        // The comparisons are case-sensitive, so "success" in lower case falls through to the
        // invalid-return branch.
        if (result.equals("SUCCESS")) {
            Toast.makeText(callback.pay, "用户支付成功", Toast.LENGTH_LONG).show();
        } else if (result.equals("CANCEL")) {
            Toast.makeText(callback.pay, "用户取消支付", Toast.LENGTH_LONG).show();
        } else if (result.equals("FAIL")) {
            Toast.makeText(callback.pay, "支付失败, 原因: " + payResult.getErrMsg() +
                    ", " + payResult.getDetailInfo(), Toast.LENGTH_LONG).show();
            //银联插件未安装或需要升级时，提示安装
            if (payResult.getErrMsg().equals("FAIL_PLUGIN_NOT_INSTALLED") || payResult.getErrMsg().equals("FAIL_PLUGIN_NEED_UPGRADE")) {
                // For a missing or outdated UnionPay plugin, message 1 is posted to pluginHandler,
                // whose PluginHandlerCallback then shows the install prompt. The failure toast is
                // still shown first.
                Message msg = callback.pay.pluginHandler.obtainMessage();
                msg.what = 1;
                callback.pay.pluginHandler.sendMessage(msg);
            }
        } else if (result.equals("UNKNOWN")) { //订单状态未知
            Toast.makeText(callback.pay, "订单状态未知", Toast.LENGTH_LONG).show();
        } else { // here is invalid return
            Toast.makeText(callback.pay, "invalid return", Toast.LENGTH_LONG).show();
        }


    }
}
