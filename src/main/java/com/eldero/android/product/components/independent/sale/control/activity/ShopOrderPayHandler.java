/*
 * Handles two stages of paying for an order in ShopOrderContent. A 456 message carries a payment
 * status string. Status "9000" calls loadExpressInfo with this same handler as the target, and
 * that request's 123 reply chooses between a success toast that finishes the screen and a failure
 * toast.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.eldero.android.jsrs.jmportal.activity.R;

class ShopOrderPayHandler extends Handler {
   final ShopOrderContent activity;

   ShopOrderPayHandler(ShopOrderContent activity) {
      this.activity = activity;
   }

   public void handleMessage(Message message) {
      // 456: payment status code; 123: result of the follow-up request after a successful payment
      if(message.what == 456) {
         // The status is trimmed before each comparison, so it must not be null. "6001", "6002"
         // and "8000" each show their own string resource. Any other value shows
         // shop_tishi_payfail, the same text as a failed follow-up request.
         String status = (String)message.obj;
         if("9000".equals(status.trim())) {
            this.activity.orderManager.loadExpressInfo(this.activity.payHandler, this.activity.userId, this.activity.orderId, this.activity.payPrice);
         } else if("6001".equals(status.trim())) {
            Toast.makeText(this.activity, this.activity.getString(R.string.shop_tishi_paycancle), Toast.LENGTH_SHORT).show();
         } else if("6002".equals(status.trim())) {
            Toast.makeText(this.activity, this.activity.getString(R.string.bad_net), Toast.LENGTH_SHORT).show();
         } else if("8000".equals(status.trim())) {
            Toast.makeText(this.activity, this.activity.getString(R.string.shop_tishi_pay1), Toast.LENGTH_SHORT).show();
         } else {
            Toast.makeText(this.activity, this.activity.getString(R.string.shop_tishi_payfail), Toast.LENGTH_SHORT).show();
         }
      } else if(message.what == 123) {
         String result = (String)message.obj;
         // Only a trimmed "success" closes the screen; any other result leaves the user on it. A
         // null result is not allowed.
         if("success".equals(result.trim())) {
            Toast.makeText(this.activity, this.activity.getString(R.string.shop_tishi_paysuccess), Toast.LENGTH_SHORT).show();
            this.activity.finish();
         } else {
            Toast.makeText(this.activity, this.activity.getString(R.string.shop_tishi_payfail), Toast.LENGTH_SHORT).show();
         }
         return;
      }

   }
}
