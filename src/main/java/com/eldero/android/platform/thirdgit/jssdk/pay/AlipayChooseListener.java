/*
 * Click handler that selects Alipay on the payment screen. It sets payType to "alipay", which
 * PayButtonListener switches on, and swaps the check images so only the Alipay one shows the on
 * drawable.
 */
package com.eldero.android.platform.thirdgit.jssdk.pay;

import android.view.View;

import com.eldero.platform.R;

class AlipayChooseListener implements View.OnClickListener {
    final ProductGroupPay pay;

    AlipayChooseListener(ProductGroupPay pay) {
        this.pay = pay;
    }

    @Override
    public void onClick(View v) {
        pay.payType = "alipay";
        pay.alipayCheck
                .setBackgroundResource(R.drawable.product_group_pay_check_on);
        pay.wechatCheck
                .setBackgroundResource(R.drawable.product_group_pay_check_off);
        pay.unionpayCheck
                .setBackgroundResource(R.drawable.product_group_pay_check_off);
    }
}
