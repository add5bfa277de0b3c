/*
 * Load-more trigger for ShopOrderList: marks a load-more in progress, advances PageNumber and
 * requests that page, with the reply going to mHandler.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;

class ShopOrderLoadMoreListener implements SingleLayoutListView.OnLoadMoreListener {
   final ShopOrderList activity;

   ShopOrderLoadMoreListener(ShopOrderList activity) {
      this.activity = activity;
   }

   @Override
   public void onLoadMore() {
      this.activity.loadingMore = true;
      this.activity.isRefreshing = false;
      // The page goes up before the request; ShopOrderListHandler lowers it again when that page
      // comes back empty or fails.
      this.activity.PageNumber++;
      this.activity.orderManager.loadOrderList(this.activity.mHandler, this.activity.userId, this.activity.orderType, this.activity.PageNumber, this.activity.pageSize);
   }
}
