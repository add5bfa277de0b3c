/*
 * Shows two counts in an OrderFragment. On message code 111 it reads "nopaynum" and "paynum" from
 * the message bundle into the fragment and shows each count in its badge view; all other message
 * codes are ignored.
 */
package com.eldero.android.product.components.independent.sale.classify;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

class OrderCountHandler extends Handler {
    final OrderFragment fragment;

    OrderCountHandler(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 111) {
            Bundle data = msg.getData();
            fragment.unpaidCount = data.getString("nopaynum");
            fragment.paidCount = data.getString("paynum");

            // A count is hidden when it is missing or exactly "0". Any other string, for example
            // "12", is shown as it is. Putting "0" first in equals keeps a null count from
            // throwing.
            if ("0".equals(fragment.unpaidCount) || fragment.unpaidCount == null) {
                fragment.unpaidCountView.setVisibility(View.GONE);
            } else {
                fragment.unpaidCountView.setVisibility(View.VISIBLE);
                fragment.unpaidCountView.setText(fragment.unpaidCount);
            }

            if ("0".equals(fragment.paidCount) || fragment.paidCount == null) {
                fragment.paidCountView.setVisibility(View.GONE);
            } else {
                fragment.paidCountView.setVisibility(View.VISIBLE);
                fragment.paidCountView.setText(fragment.paidCount);
            }
        }
    }
}
