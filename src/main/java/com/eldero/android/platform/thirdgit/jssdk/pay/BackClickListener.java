/*
 * Click handler for the back area of ProductGroupPay; it finishes the activity, which closes the
 * payment screen.
 */
package com.eldero.android.platform.thirdgit.jssdk.pay;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final ProductGroupPay pay;

    BackClickListener(ProductGroupPay pay) {
        this.pay = pay;
    }

    @Override
    public void onClick(View view) {
        pay.finish();
    }
}
