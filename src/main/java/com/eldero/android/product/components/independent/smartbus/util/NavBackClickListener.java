/*
 * Click listener that passes any click on its view to the navigator activity's onBackPressed, so
 * that view acts like the back key.
 */
package com.eldero.android.product.components.independent.smartbus.util;

import android.view.View;

class NavBackClickListener implements View.OnClickListener {
    final BNavigatorActivity activity;

    NavBackClickListener(BNavigatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
