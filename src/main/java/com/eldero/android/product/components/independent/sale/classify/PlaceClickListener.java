/*
 * Opens the place drop-down when its label is tapped, first dismissing the shared backdrop so
 * showPlacePopup can show it again.
 */
package com.eldero.android.product.components.independent.sale.classify;

import android.view.View;

class PlaceClickListener implements View.OnClickListener {
    final ShopListFragment fragment;

    PlaceClickListener(ShopListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.popupBackdrop.dismiss();
        fragment.showPlacePopup();
    }
}
