/*
 * Handler that turns a server reply into a toast. For message code 123, a reply equal to "success"
 * after trimming shows a success toast and closes the payment activity; any other reply shows a
 * failure toast.
 */
package com.eldero.android.platform.thirdgit.jssdk.pay;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class PayResultHandler extends Handler {
    final ProductGroupPay pay;

    PayResultHandler(ProductGroupPay pay) {
        this.pay = pay;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 123:
                String responseData = (String) msg.obj;
                // Trimming lets a reply with surrounding spaces or a trailing newline still count
                // as success.
                if ("success".equals(responseData.trim())) {
                    Toast.makeText(pay, "支付成功！", Toast.LENGTH_SHORT)
                            .show();

                    pay.finish();

                } else {
                    Toast.makeText(pay, "支付失败！", Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            default:
                break;
        }
    }
}
