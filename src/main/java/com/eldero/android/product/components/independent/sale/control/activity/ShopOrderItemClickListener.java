/*
 * Opens ShopOrderContent for a tapped order in ShopOrderList. An order whose getSales() value is
 * "1" gets a toast instead.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.eldero.android.product.components.independent.sale.model.entity.SaleItem;

class ShopOrderItemClickListener implements AdapterView.OnItemClickListener {
   final ShopOrderList activity;

   ShopOrderItemClickListener(ShopOrderList activity) {
      this.activity = activity;
   }

   @SuppressLint({"ShowToast"})
   public void onItemClick(AdapterView adapterView, View view, int position, long id) {
      // The list position is one ahead of the orders index, so position 1 is orders.get(0). A null
      // getSales() value does not equal "1", so it opens the detail.
      if(!"1".equals(((SaleItem)this.activity.orders.get(position - 1)).getSales())) {
         Intent intent = new Intent();
         intent.setClass(this.activity, ShopOrderContent.class);
         // The detail screen receives the order serial, the list's orderType and a "from" tag
         // naming ShopOrderList.
         intent.putExtra("orderid", ((SaleItem)this.activity.orders.get(position - 1)).getSerial());
         intent.putExtra("ordertype", this.activity.orderType);
         intent.putExtra("from", "ShopOrderList");
         this.activity.startActivity(intent);
      } else {
         Toast.makeText(this.activity.getApplicationContext(), "商品已删除", Toast.LENGTH_SHORT).show();
      }

   }
}
