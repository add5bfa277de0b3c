/*
 * Click handler that dismisses ShopOrderList's current dialog and does nothing else.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.view.View;

class ShopOrderCancelClickListener implements View.OnClickListener {
   final ShopOrderList activity;

   ShopOrderCancelClickListener(ShopOrderList activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      this.activity.dialog.dismiss();
   }
}
