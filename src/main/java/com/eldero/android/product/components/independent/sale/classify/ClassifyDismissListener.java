/*
 * Closes the shared backdrop together with the classify popup, so the backdrop layer does not stay
 * on screen once the list is closed.
 */
package com.eldero.android.product.components.independent.sale.classify;

import android.widget.PopupWindow;

class ClassifyDismissListener implements PopupWindow.OnDismissListener {
    final ShopListFragment fragment;

    ClassifyDismissListener(ShopListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        fragment.classifyPopup.dismiss();
        fragment.popupBackdrop.dismiss();
    }
}
