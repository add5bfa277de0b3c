/*
 * On click, calls orderManager.loadAreaInfo with placeLoadHandler, userId and the selected place's
 * getFax() value, then dismisses the address dialog; all of its state is read from the
 * ShopPlacemanage.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.view.View;

class DefaultClickListener implements View.OnClickListener {
    final ShopPlacemanage placemanage;

    DefaultClickListener(ShopPlacemanage placemanage) {
        this.placemanage = placemanage;
    }

    @Override
    public void onClick(View view) {
        this.placemanage.orderManager.loadAreaInfo(this.placemanage.placeLoadHandler, this.placemanage.userId, this.placemanage.selectPlace.getFax());
        this.placemanage.addressDialog.dismiss();
    }
}
