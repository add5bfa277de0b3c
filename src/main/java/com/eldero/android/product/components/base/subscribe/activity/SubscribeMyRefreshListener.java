/*
 * A pull-to-refresh gesture refetches only the user's subscription list. SubscribeMyListHandler
 * stops the refresh indicator when the my-list or retryDelay message arrives.
 */
package com.eldero.android.product.components.base.subscribe.activity;

import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;

class SubscribeMyRefreshListener implements SingleLayoutListView.OnRefreshListener {
    final SubscribeMyListActivity activity;

    SubscribeMyRefreshListener(SubscribeMyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.subscribeManager.fetchMyList(activity.loginId);
    }
}
