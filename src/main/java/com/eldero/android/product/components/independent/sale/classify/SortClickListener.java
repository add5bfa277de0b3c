/*
 * Opens the sort drop-down when its label is tapped, first dismissing the shared backdrop so
 * showSortPopup can show it again.
 */
package com.eldero.android.product.components.independent.sale.classify;

import android.view.View;

class SortClickListener implements View.OnClickListener {
    final ShopListFragment fragment;

    SortClickListener(ShopListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.popupBackdrop.dismiss();
        fragment.showSortPopup();
    }
}
