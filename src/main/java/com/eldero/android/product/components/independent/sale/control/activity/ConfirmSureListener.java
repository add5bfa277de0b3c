/*
 * Handles a tap on the confirm button: it passes placeLoadHandler, userId and the selected place's
 * getFax() value to orderManager.submitForm, then dismisses the confirm dialog.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.view.View;

class ConfirmSureListener implements View.OnClickListener {
    final ShopPlacemanage placemanage;

    ConfirmSureListener(ShopPlacemanage placemanage) {
        this.placemanage = placemanage;
    }

    @Override
    public void onClick(View view) {
        this.placemanage.orderManager.submitForm(this.placemanage.placeLoadHandler, this.placemanage.userId, this.placemanage.selectPlace.getFax());
        this.placemanage.confirmDialog.dismiss();
    }
}
