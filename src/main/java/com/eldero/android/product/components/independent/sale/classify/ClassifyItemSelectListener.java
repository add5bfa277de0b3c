/*
 * Passes a tap on a classify popup row to ShopListFragment.onClassifySelected, dismissing the
 * shared backdrop first so it does not stay over the list while it reloads.
 */
package com.eldero.android.product.components.independent.sale.classify;

import com.eldero.android.product.components.independent.sale.widget.BaseSpinnerAdapter;

class ClassifyItemSelectListener implements BaseSpinnerAdapter.OnSpinnerItemClickListener {
    final ShopListFragment fragment;

    ClassifyItemSelectListener(ShopListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        fragment.popupBackdrop.dismiss();
        fragment.onClassifySelected(position);
    }
}
