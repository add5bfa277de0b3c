/*
 * Handles HomeFragment's channel and info messages. A channel list refreshes the grid, a channel
 * change reloads channels from the database, and an info item opens its fragment in a
 * SlideMenuActivity host. It holds the fragment by a strong reference and reads and writes its
 * package-private fields directly.
 */
package com.eldero.android.product.application.leftmenu;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.base.infoList.model.InfoListBlf;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.channel.cache.ChannelEntity;
import com.eldero.android.product.components.channel.cache.ChannelManager;
import com.eldero.android.product.components.InfoListRouter;

import java.util.List;

class ListHandler extends Handler {
    final HomeFragment owner;

    ListHandler(HomeFragment owner){
        this.owner=owner;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        if (what == 123) {
            // pendingItems is replaced even when the list is null or empty, but refreshGrid only
            // runs for a non-empty list, so the grid keeps showing its last items.
            owner.pendingItems = (List<ChannelEntity>) msg.obj;
            if (owner.pendingItems != null && owner.pendingItems.size() > 0) {
                owner.refreshGrid();
            }
        } else if (what == ChannelManager.CHANNEL_MESSAGE) {
            owner.listLoader.loadChannelsFromDb();
        } else if (what == InfoListBlf.INFO_DETAIL) {
            InfoListEntity infoListEntity = new InfoListEntity();
            infoListEntity = (InfoListEntity) msg.obj;
            Fragment fragment = InfoListRouter.createFragment(owner.getActivity(), infoListEntity, "","");
            // Once detached, the fragment has no activity to switch content in, so the message is
            // dropped; a host that is not a SlideMenuActivity, or a null fragment, is skipped as
            // well.
            if (owner.getActivity() == null)
                return;
            if (owner.getActivity() instanceof SlideMenuActivity && fragment != null) {
                ((SlideMenuActivity) owner.getActivity()).switchContent(fragment);//切换frg
            }
        }
    }
}
