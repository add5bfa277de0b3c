/*
 * Passes a tap on a place popup row to ShopListFragment.onPlaceSelected, dismissing the shared
 * backdrop first so it does not stay over the list while it reloads.
 */
package com.eldero.android.product.components.independent.sale.classify;

import com.eldero.android.product.components.independent.sale.widget.BaseSpinnerAdapter;

class PlaceItemSelectListener implements BaseSpinnerAdapter.OnSpinnerItemClickListener {
    final ShopListFragment fragment;

    PlaceItemSelectListener(ShopListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        fragment.popupBackdrop.dismiss();
        fragment.onPlaceSelected(position);
    }
}
