/*
 * Click handler that selects UnionPay. It sets payType to "unpay", the value PayButtonListener
 * matches to call payUnionpay, and swaps the check images so only the UnionPay one shows the on
 * drawable.
 */
package com.eldero.android.platform.thirdgit.jssdk.pay;

import android.view.View;

import com.eldero.platform.R;

class UnionpayChooseListener implements View.OnClickListener {
    final ProductGroupPay pay;

    UnionpayChooseListener(ProductGroupPay pay) {
        this.pay = pay;
    }

    @Override
    public void onClick(View v) {
        pay.payType = "unpay";
        pay.alipayCheck
                .setBackgroundResource(R.drawable.product_group_pay_check_off);
        pay.wechatCheck
                .setBackgroundResource(R.drawable.product_group_pay_check_off);
        pay.unionpayCheck
                .setBackgroundResource(R.drawable.product_group_pay_check_on);
    }
}
