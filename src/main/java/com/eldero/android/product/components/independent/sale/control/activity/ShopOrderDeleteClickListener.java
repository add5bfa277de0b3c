/*
 * Click handler for ShopOrderList's delete dialog that sends a request for the order at the
 * position fixed at construction, then closes the dialog.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.view.View;

import com.eldero.android.product.components.independent.sale.model.entity.SaleItem;

class ShopOrderDeleteClickListener implements View.OnClickListener {
   final ShopOrderList activity;
   final int position;

   ShopOrderDeleteClickListener(ShopOrderList activity, int position) {
      this.activity = activity;
      this.position = position;
   }

   public void onClick(View view) {
      // The list position is one ahead of the orders index, so position 1 reads orders.get(0); the
      // reply is sent to deleteHandler.
      this.activity.orderManager.loadOrderDetail(this.activity.deleteHandler, this.activity.userId, ((SaleItem)this.activity.orders.get(this.position - 1)).getSerial());
      this.activity.dialog.dismiss();
   }
}
