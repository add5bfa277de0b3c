/*
 * Main-thread handler for address list loads in ShopPlacemanage. A 123 message carries an
 * ArrayList that replaces places, and a new PlaceManageAdapter is built for it each time. A 333
 * message hides the loading views and shows noDataLayout.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eldero.android.product.components.independent.sale.view.adapter.PlaceManageAdapter;

import java.util.ArrayList;

class ShopPlaceListHandler extends Handler {
   final ShopPlacemanage activity;

   ShopPlaceListHandler(ShopPlacemanage activity) {
      this.activity = activity;
   }

   public void handleMessage(Message message) {
      if(message.what == 123) {
         this.activity.listView.setVisibility(View.VISIBLE);
         // On success the loading views become INVISIBLE and keep their layout space, while the
         // 333 path uses GONE and frees that space.
         this.activity.loadingBar.setVisibility(View.INVISIBLE);
         this.activity.contentLayout.setVisibility(View.INVISIBLE);
         this.activity.places = (ArrayList)message.obj;
        this.activity.placeadap = new PlaceManageAdapter(this.activity.places, this.activity);
         this.activity.listView.setAdapter(this.activity.placeadap);
      } else if(message.what == 333) {
         this.activity.contentLayout.setVisibility(View.GONE);
         this.activity.loadingBar.setVisibility(View.GONE);
         this.activity.noDataLayout.setVisibility(View.VISIBLE);
      }

   }
}
