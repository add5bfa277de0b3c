/*
 * Long-press handler that passes the raw list position to ShopOrderList.showDeleteDialog. It
 * returns true to consume the event, so no ordinary item click follows.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.view.View;
import android.widget.AdapterView;

class ShopOrderItemLongClickListener implements AdapterView.OnItemLongClickListener {
   final ShopOrderList activity;

   ShopOrderItemLongClickListener(ShopOrderList activity) {
      this.activity = activity;
   }

   public boolean onItemLongClick(AdapterView adapterView, View view, int position, long id) {
      this.activity.showDeleteDialog(position);
      return true;
   }
}
