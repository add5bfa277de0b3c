/*
 * Closes the shared backdrop together with the place popup, so the backdrop layer does not stay on
 * screen once the list is closed.
 */
package com.eldero.android.product.components.independent.sale.classify;

import android.widget.PopupWindow;

class PlaceDismissListener implements PopupWindow.OnDismissListener {
    final ShopListFragment fragment;

    PlaceDismissListener(ShopListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        fragment.placePopup.dismiss();
        fragment.popupBackdrop.dismiss();
    }
}
