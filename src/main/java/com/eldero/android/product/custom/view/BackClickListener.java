/*
 * Click listener that finishes the RsComplainSquare screen it was given, whatever view was
 * clicked.
 */
package com.eldero.android.product.custom.view;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final RsComplainSquare activity;

    BackClickListener(RsComplainSquare activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }

}
