/*
 * Closes the shared backdrop together with the sort popup, so the backdrop layer does not stay on
 * screen once the list is closed.
 */
package com.eldero.android.product.components.independent.sale.classify;

import android.widget.PopupWindow;

class SortDismissListener implements PopupWindow.OnDismissListener {
    final ShopListFragment fragment;

    SortDismissListener(ShopListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        fragment.sortPopup.dismiss();
        fragment.popupBackdrop.dismiss();
    }
}
