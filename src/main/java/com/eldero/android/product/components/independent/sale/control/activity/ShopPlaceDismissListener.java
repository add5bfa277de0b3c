/*
 * Click handler that only dismisses ShopPlacemanage's confirmDialog and takes no other action.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.view.View;

class ShopPlaceDismissListener implements View.OnClickListener {
   final ShopPlacemanage activity;

   ShopPlaceDismissListener(ShopPlacemanage activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      this.activity.confirmDialog.dismiss();
   }
}
