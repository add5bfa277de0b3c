/*
 * On each pull-to-refresh, replaces the fragment's InfoListBlf and ResourceManager with new ones
 * bound to the same two handlers. It then restarts the channel load through refreshChannels, so
 * the new requests report to InfoListHandler and to the fragment's handler.
 */
package com.eldero.android.product.components.channel.fragment;

import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.components.base.infoList.model.InfoListBlf;
import com.eldero.android.product.components.channel.resource.ResourceManager;

/**
 * description: ListView下拉刷新监听
 */
class RefreshListener implements SingleLayoutListView.OnRefreshListener {
    final InfoListFragment fragment;

    @Override
    public void onRefresh() {
        fragment.infoListModel = new InfoListBlf(fragment.getActivity(), fragment.listHandler);
        fragment.channelLoader = new ResourceManager(fragment.getActivity(), fragment.handler);
        fragment.refreshChannels();
    }

    RefreshListener(InfoListFragment fragment) {
        this.fragment = fragment;
    }
}
