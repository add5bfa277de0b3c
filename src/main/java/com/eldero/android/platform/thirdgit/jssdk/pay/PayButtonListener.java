/*
 * Click handler for the pay button: it shows a loading dialog that cannot be cancelled, stores it
 * on the activity, then starts the payment with the provider that payType names.
 */
package com.eldero.android.platform.thirdgit.jssdk.pay;

import android.view.View;

import com.eldero.android.base.widget.dialog.DialogTheme;
import com.eldero.android.base.widget.dialog.LoadingDialog;

class PayButtonListener implements View.OnClickListener {
    final ProductGroupPay pay;

    PayButtonListener(ProductGroupPay pay) {
        this.pay = pay;
    }

    @Override
    public void onClick(View view) {
        LoadingDialog.Builder loadingBuilder = new LoadingDialog.Builder(pay);
        loadingBuilder.setTheme(DialogTheme.LIGHT);
        loadingBuilder.setMessage("启动第三方支付，请稍候...");
        loadingBuilder.setProgress(true,0);
        loadingBuilder.setCancelable(false);
        // Stored on the activity so that payAlipay and PayCallback can dismiss it later.
        pay.progressDialog = loadingBuilder.show();

        switch (pay.payType) {
            case "alipay":
                pay.payAlipay();
                break;
            case "wechat":
                pay.payWechat();
                break;
            case "unpay":
                pay.payUnionpay();
                break;
            // The initial payType "1" and any other value that matches no case fall through to
            // Alipay, so Alipay is used when the user has chosen nothing.
            default:
                pay.payAlipay();
                break;
        }

    }
}
