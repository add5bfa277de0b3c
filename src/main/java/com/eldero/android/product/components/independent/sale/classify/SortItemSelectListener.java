/*
 * Passes a tap on a sort popup row to ShopListFragment.onSortSelected, dismissing the shared
 * backdrop first so it does not stay over the list while it reloads.
 */
package com.eldero.android.product.components.independent.sale.classify;

import com.eldero.android.product.components.independent.sale.widget.BaseSpinnerAdapter;

class SortItemSelectListener implements BaseSpinnerAdapter.OnSpinnerItemClickListener {
    final ShopListFragment fragment;

    SortItemSelectListener(ShopListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        fragment.popupBackdrop.dismiss();
        fragment.onSortSelected(position);
    }
}
