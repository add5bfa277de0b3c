/*
 * Click handler for ShopOrderContent's payment dialog; the action string fixed at construction
 * decides what a click does.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.content.Intent;
import android.view.View;

class ShopOrderDialogClickListener implements View.OnClickListener {
   final ShopOrderContent activity;
   final String action;

   ShopOrderDialogClickListener(ShopOrderContent activity, String action) {
      this.activity = activity;
      this.action = action;
   }

   public void onClick(View view) {
      // "topaynowdlg" starts payment with the activity's title, subtext, price and date.
      // "topaylatterdld" opens ShopOrderList with ordertype "0" for this user and finishes this
      // screen. Any other action only closes the dialog.
      if("topaynowdlg".equals(this.action)) {
         this.activity.openPay(this.activity.orderTitle,this.activity.orderSubtext,this.activity.payPrice,this.activity.orderDate);
      } else if("topaylatterdld".equals(this.action)) {
         Intent intent = new Intent(this.activity, ShopOrderList.class);
         intent.putExtra("ordertype", "0");
         intent.putExtra("username", this.activity.userId);
         this.activity.startActivity(intent);
         this.activity.finish();
      }

      this.activity.dialog.dismiss();
   }
}
