/*
 * Click handler that only dismisses ShopOrderContent's current dialog.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.view.View;

class ShopOrderDismissListener implements View.OnClickListener {
   final ShopOrderContent activity;

   ShopOrderDismissListener(ShopOrderContent activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      this.activity.dialog.dismiss();
   }
}
