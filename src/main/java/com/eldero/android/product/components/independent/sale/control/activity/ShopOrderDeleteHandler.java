/*
 * Handles the reply to an order delete in ShopOrderList by reading the "result" and "message"
 * strings from the Bundle into the activity. On "success" it shows a toast and requests the first
 * page of orders again. Otherwise it shows the server message, or a fixed failure text when that
 * message is null.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ShopOrderDeleteHandler extends Handler {
   final ShopOrderList activity;

   ShopOrderDeleteHandler(ShopOrderList activity) {
      this.activity = activity;
   }

   public void handleMessage(Message message) {
      Bundle data = message.getData();
      this.activity.pendingText = data.getString("result");
      this.activity.unusedText = data.getString("message");
      if("success".equals(this.activity.pendingText)) {
         Toast.makeText(this.activity, "删除订单成功！", Toast.LENGTH_SHORT).show();
         // Resetting PageNumber to 1 restarts paging, so later load-more requests count on from
         // the first page again.
         this.activity.PageNumber = 1;
         this.activity.orderManager.loadOrderList(this.activity.mHandler, this.activity.userId, this.activity.orderType, this.activity.PageNumber, this.activity.pageSize);
      } else if(this.activity.unusedText == null) {
         Toast.makeText(this.activity, "删除订单失败！", Toast.LENGTH_SHORT).show();
      } else {
         Toast.makeText(this.activity, this.activity.unusedText, Toast.LENGTH_SHORT).show();
      }

   }
}
