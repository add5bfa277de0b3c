/*
 * BeeCloud callback for a finished payment request: it dismisses the loading dialog, then passes
 * the result to PayResultRunnable on the payment activity's UI thread.
 */
package com.eldero.android.platform.thirdgit.jssdk.pay;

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
        // The cast assumes BeeCloud always passes a BCPayResult here.
        final BCPayResult bcPayResult = (BCPayResult) bcResult;
        //此处关闭loading界面
        pay.progressDialog.dismiss();
        pay.runOnUiThread(new PayResultRunnable(this, bcPayResult)); //由于非UI线程无法toast需要转到主线程进行显示
    }
}
