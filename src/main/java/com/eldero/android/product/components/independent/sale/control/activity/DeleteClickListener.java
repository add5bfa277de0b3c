/*
 * Moves from the address dialog to the confirm step. It blocks outside taps from cancelling the
 * dialog, shows the progress view, sets flag from the selected place's getQq(), opens the confirm
 * dialog, then dismisses the address dialog.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final ShopPlacemanage placemanage;

    DeleteClickListener(ShopPlacemanage placemanage) {
        this.placemanage = placemanage;
    }

    @Override
    public void onClick(View view) {
        this.placemanage.addressDialog.setCanceledOnTouchOutside(false);
        this.placemanage.dialogProgress.setVisibility(View.VISIBLE);
        // Only the exact string "1" sets flag to true; any other value, including null, sets it to
        // false.
        if ("1".equals(this.placemanage.selectPlace.getQq())) {
            this.placemanage.flag = true;
        } else {
            this.placemanage.flag = false;
        }

        this.placemanage.showConfirmDialog();
        this.placemanage.addressDialog.dismiss();
    }
}
