/*
 * Handler callback that handles message 1 from PayResultRunnable by showing a dialog that asks
 * whether to install the UnionPay plugin. The 确定 button goes to InstallPluginListener and the 取消
 * button to DismissDialogListener.
 */
package com.eldero.android.platform.thirdgit.jssdk.pay;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

class PluginHandlerCallback implements Handler.Callback {
    final ProductGroupPay pay;

    PluginHandlerCallback(ProductGroupPay pay) {
        this.pay = pay;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                //提示安装银联支付插件
                AlertDialog.Builder builder = new AlertDialog.Builder(pay);
                builder.setTitle("提示");
                builder.setMessage("完成支付需要安装银联支付控件，是否安装？");

                builder.setNegativeButton("确定",
                        new InstallPluginListener(this));
                builder.setPositiveButton("取消",
                        new DismissDialogListener(this));

                builder.create().show();
                break;
        }
        // Returning true for every message, unknown codes included, marks it as handled, so the
        // Handler's own handleMessage never runs.
        return true;
    }
}
