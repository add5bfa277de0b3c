/*
 * Takes a SaleInfo from the message and copies its title and brand into ShopOrderContent's
 * orderTitle and orderSubtext, then has the activity bind the order to the screen.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.components.independent.sale.model.entity.SaleInfo;

class ShopOrderContentHandler extends Handler {
   final ShopOrderContent activity;

   ShopOrderContentHandler(ShopOrderContent activity) {
      this.activity = activity;
   }

   public void handleMessage(Message message) {
      this.activity.orderDetail = (SaleInfo)message.obj;
      this.activity.orderTitle = this.activity.orderDetail.getTitle();
      this.activity.orderSubtext = this.activity.orderDetail.getBrand();
      // Only an empty brand is replaced by the fixed placeholder text; a null brand stays null.
      if("".equals(this.activity.orderSubtext)) {
         this.activity.orderSubtext = "暂无";
      }

      this.activity.bindOrder(this.activity.orderDetail);
   }
}
