/*
 * Handles replies to address actions in ShopPlacemanage. Each branch reads the "result" and
 * "message" strings from the message's Bundle into unusedName and unusedId. On "success" it
 * updates the stored default address in prefs and reloads the address list through placeHandler;
 * otherwise it shows the returned message as a toast.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.eldero.android.jsrs.jmportal.activity.R;

class ShopPlaceResultHandler extends Handler {
   final ShopPlacemanage activity;

   ShopPlaceResultHandler(ShopPlacemanage activity) {
      this.activity = activity;
   }

   public void handleMessage(Message message) {
      // 222: default address was set; 111: address was deleted
      if(message.what == 222) {
         Bundle data = message.getData();
         this.activity.unusedName = data.getString("result");
         this.activity.unusedId = data.getString("message");
         if("success".equals(this.activity.unusedName)) {
            // The default is taken from selectPlace, so selectPlace must still hold the address
            // chosen before the request. Name goes to "defaultname", website to "defaultphones",
            // mobile to "defaultplace" and telephone to "defaultpostcode", each through its own
            // edit().commit() on the main thread.
            this.activity.prefs.edit().putString("defaultname", this.activity.selectPlace.getName()).commit();
            this.activity.prefs.edit().putString("defaultphones", this.activity.selectPlace.getWebsite()).commit();
            this.activity.prefs.edit().putString("defaultplace", this.activity.selectPlace.getMobile()).commit();
            this.activity.prefs.edit().putString("defaultpostcode", this.activity.selectPlace.getTelephone()).commit();
            Toast.makeText(this.activity, this.activity.getString(R.string.shop_tishi_defaultsuccess), Toast.LENGTH_SHORT).show();
            this.activity.orderManager.loadAddressList(this.activity.placeHandler, this.activity.userId);
         } else {
            Toast.makeText(this.activity, this.activity.unusedId, Toast.LENGTH_SHORT).show();
         }
      }

      // This is a separate if rather than an else-if, but what cannot be both 222 and 111, so at
      // most one branch runs for each message.
      if(message.what == 111) {
         Bundle data = message.getData();
         this.activity.unusedName = data.getString("result");
         this.activity.unusedId = data.getString("message");
         if("success".equals(this.activity.unusedName)) {
            // When flag is set, the four stored default keys are blanked to empty strings. flag is
            // then reset, so the blanking applies only to this one delete.
            if(this.activity.flag) {
               this.activity.prefs.edit().putString("defaultname", "").commit();
               this.activity.prefs.edit().putString("defaultphones", "").commit();
               this.activity.prefs.edit().putString("defaultplace", "").commit();
               this.activity.prefs.edit().putString("defaultpostcode", "").commit();
               this.activity.flag = false;
            }

            // dialogProgress is hidden only after a successful delete; a failed delete leaves it
            // as it was.
            this.activity.dialogProgress.setVisibility(View.GONE);
            Toast.makeText(this.activity, this.activity.getString(R.string.shop_tishi9), Toast.LENGTH_SHORT).show();
            this.activity.orderManager.loadAddressList(this.activity.placeHandler, this.activity.userId);
         } else {
            Toast.makeText(this.activity, this.activity.unusedId, Toast.LENGTH_SHORT).show();
         }
      }

   }
}
