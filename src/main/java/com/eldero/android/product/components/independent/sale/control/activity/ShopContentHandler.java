/*
 * Receives a loaded SaleDetail on the main thread, stores it as ShopContent's shopEntity and asks
 * the activity to show it; message.obj must hold a SaleDetail.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.components.independent.sale.model.entity.SaleDetail;

class ShopContentHandler extends Handler {
   final ShopContent activity;

   ShopContentHandler(ShopContent activity) {
      this.activity = activity;
   }

   public void handleMessage(Message message) {
      this.activity.shopEntity = (SaleDetail)message.obj;
      this.activity.showShop(this.activity.shopEntity);
   }
}
