/*
 * Click handler that selects WeChat pay. It sets payType to "wechat", which PayButtonListener
 * matches to call payWechat, and swaps the check images so only the WeChat one shows the on
 * drawable.
 */
package com.eldero.android.platform.thirdgit.jssdk.pay;

import android.view.View;

import com.eldero.platform.R;

class WechatChooseListener implements View.OnClickListener {
    final ProductGroupPay pay;

    WechatChooseListener(ProductGroupPay pay) {
        this.pay = pay;
    }

    @Override
    public void onClick(View v) {
        pay.payType = "wechat";
        pay.alipayCheck
                .setBackgroundResource(R.drawable.product_group_pay_check_off);
        pay.wechatCheck
                .setBackgroundResource(R.drawable.product_group_pay_check_on);
        pay.unionpayCheck
                .setBackgroundResource(R.drawable.product_group_pay_check_off);
    }
}
