/*
 * Opens ShopAddPlace for editing. ShopAddPlace checks the "from" value "longupdateplace" to
 * prefill its fields from the "saentity" object. It then dismisses the address dialog.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.content.Intent;
import android.view.View;

class EditClickListener implements View.OnClickListener {
    final ShopPlacemanage placemanage;

    EditClickListener(ShopPlacemanage placemanage) {
        this.placemanage = placemanage;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.placemanage, ShopAddPlace.class);
        intent.putExtra("from", "longupdateplace");
        intent.putExtra("saentity", this.placemanage.selectPlace);
        this.placemanage.startActivity(intent);
        this.placemanage.addressDialog.dismiss();
    }
}
