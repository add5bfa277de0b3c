/*
 * Main-thread handler for order list loads in ShopOrderList. It works with the refresh and
 * load-more listeners through the activity's shared isRefreshing, loadingMore and PageNumber
 * fields. A 123 message carries an ArrayList of orders; 333 or AppConfig.retryDelay signals a
 * failed load. The two flags decide whether a result replaces the list, refills it in place after
 * pull-to-refresh, or appends a page.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;
import com.eldero.android.product.api.AppConfig;

import com.eldero.android.product.components.independent.sale.view.adapter.OrderListAdapter;

import java.util.ArrayList;

class ShopOrderListHandler extends Handler {
   final ShopOrderList activity;

   ShopOrderListHandler(ShopOrderList activity) {
      this.activity = activity;
   }

   public void handleMessage(Message message) {
      // Any successful load hides the loading views and shows the list, whichever flag is set.
      if(message.what == 123) {
         this.activity.contentLayout.setVisibility(View.GONE);
         this.activity.loadingBar.setVisibility(View.GONE);
         this.activity.listView.setVisibility(View.VISIBLE);
         // With neither flag set, the result becomes orders outright and a new adapter is built,
         // even for an empty list. An empty result shows a toast chosen by orderType "0" versus
         // any other type; dataFlag is set only for a non-empty result.
         if(!this.activity.isRefreshing && !this.activity.loadingMore) {
            this.activity.orders = (ArrayList)message.obj;
            if(this.activity.orders.size() == 0) {
               if("0".equals(this.activity.orderType)) {
                  Toast.makeText(this.activity, "没有未付款订单", Toast.LENGTH_SHORT).show();
               } else {
                  Toast.makeText(this.activity, "没有已付款订单", Toast.LENGTH_SHORT).show();
               }
            } else {
               this.activity.dataFlag = true;
            }

           this.activity.orderadap = new OrderListAdapter(this.activity.orders, this.activity, this.activity.mHandler, this.activity.orderType);
            this.activity.listView.setAdapter(this.activity.orderadap);
         } else if(this.activity.isRefreshing) {
            // The existing orders object is cleared and refilled rather than replaced, so an
            // adapter that already holds it picks up the data through notifyDataSetChanged. The
            // view then scrolls back to the top.
            this.activity.listView.onRefreshComplete();
            this.activity.cachedOrders = (ArrayList)message.obj;
            this.activity.orders.clear();
            if(this.activity.cachedOrders.size() > 0) {
               this.activity.orders.addAll(this.activity.cachedOrders);
            }

            if(this.activity.orderadap == null) {
               this.activity.orderadap = new OrderListAdapter(this.activity.orders, this.activity, this.activity.mHandler, this.activity.orderType);
               this.activity.listView.setAdapter(this.activity.orderadap);
            } else {
               this.activity.orderadap.notifyDataSetChanged();
            }
            this.activity.listView.setSelection(0);
            this.activity.isRefreshing = false;
            this.activity.loadingMore = false;
         } else if(this.activity.loadingMore) {
            this.activity.listView.onLoadMoreComplete();
            this.activity.isRefreshing = false;
            this.activity.loadingMore = false;
            // This path relies on orderadap and orders from an earlier load. For example, with
            // PageNumber 3 and an empty reply the page drops back to 2, so the next load-more asks
            // for page 3 again.
            this.activity.cachedOrders = (ArrayList)message.obj;
            if(this.activity.cachedOrders.size() > 0) {
               this.activity.orders.addAll(this.activity.cachedOrders);
               this.activity.orderadap.notifyDataSetChanged();
            } else {
               // Nothing more was loaded, so step back to the previous page
               this.activity.PageNumber--;
            }
         }
      } else if(message.what == 333 || message.what == AppConfig.retryDelay) {
         // On failure footerLayout is shown and the current list contents stay as they are. Both
         // flags are cleared whichever kind of load failed.
         this.activity.contentLayout.setVisibility(View.GONE);
         this.activity.loadingBar.setVisibility(View.GONE);
         this.activity.footerLayout.setVisibility(View.VISIBLE);
         if(this.activity.isRefreshing) {
            this.activity.listView.onRefreshComplete();
         } else if(this.activity.loadingMore) {
            this.activity.listView.onLoadMoreComplete();
            // Nothing was loaded, so step back to the previous page
            this.activity.PageNumber--;
         }

         this.activity.isRefreshing = false;
         this.activity.loadingMore = false;
      }

   }
}
