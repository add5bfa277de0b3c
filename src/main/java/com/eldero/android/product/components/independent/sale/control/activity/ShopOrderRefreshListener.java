/*
 * Pull-to-refresh trigger for ShopOrderList: sets the refresh flag, clears the load-more flag,
 * restarts at page 1 and requests it, with the reply going to mHandler.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;

class ShopOrderRefreshListener implements SingleLayoutListView.OnRefreshListener {
   final ShopOrderList activity;

   ShopOrderRefreshListener(ShopOrderList activity) {
      this.activity = activity;
   }

   @Override
   public void onRefresh() {
      this.activity.loadingMore = false;
      // The refresh flag makes ShopOrderListHandler refill the shown orders in place instead of
      // appending to them.
      this.activity.isRefreshing = true;
      this.activity.PageNumber = 1;
      this.activity.orderManager.loadOrderList(this.activity.mHandler, this.activity.userId, this.activity.orderType, this.activity.PageNumber, this.activity.pageSize);
   }
}
