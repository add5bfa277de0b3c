/*
 * Opens the classify drop-down when its label is tapped, first dismissing the shared backdrop so
 * showClassifyPopup can show it again.
 */
package com.eldero.android.product.components.independent.sale.classify;

import android.view.View;

class ClassifyClickListener implements View.OnClickListener {
    final ShopListFragment fragment;

    ClassifyClickListener(ShopListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.popupBackdrop.dismiss();
        fragment.showClassifyPopup();
    }
}
