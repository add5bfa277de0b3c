/*
 * Handles messages for a ShopSubmit activity. Only what == 123 is handled; its obj is cast to
 * String and stored in quantityText. A non-blank value shows the shop_tishi4 toast and opens
 * ShopOrderContent with that value as "orderid" and "from" set to "ShopSubmit". A blank value
 * shows the shop_tishi5 toast and leaves the form open.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.eldero.android.jsrs.jmportal.activity.R;

class ShopSubmitHandler extends Handler {
    ShopSubmitHandler(ShopSubmit submitActivity) {
        this.submitActivity = submitActivity;
    }

    @Override
    public void handleMessage(Message mag) {
        if (mag.what == 123) {
            this.submitActivity.quantityText = (String)mag.obj;
            if (!"".equals(this.submitActivity.quantityText.trim())) {
                Toast.makeText(this.submitActivity, R.string.shop_tishi4, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                intent.putExtra("orderid", this.submitActivity.quantityText);
                intent.putExtra("from", "ShopSubmit");
                intent.setClass(this.submitActivity, ShopOrderContent.class);
                this.submitActivity.startActivity(intent);
                // finish() runs after startActivity, so going back from the order screen skips the
                // submitted form.
                this.submitActivity.finish();
            } else {
                Toast.makeText(this.submitActivity, R.string.shop_tishi5, Toast.LENGTH_SHORT).show();
            }
        }

        super.handleMessage(mag);
    }

    final ShopSubmit submitActivity;
}
