/*
 * Closes the CivilSearchInfo screen when its close button is tapped, using the default exit
 * animation.
 */
package com.eldero.android.product.custom.view;

import android.view.View;

/**
 * 关闭按钮
 */
class CivilSearchInfoCloseListener implements View.OnClickListener {
    final CivilSearchInfo info;

    CivilSearchInfoCloseListener(CivilSearchInfo info) {
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        info.finish();
    }
}
