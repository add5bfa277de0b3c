/*
 * Receives ChannelManager and info-list messages for LeftMenuOneFragment on the thread it was
 * created on. It fills the shared channel list, reloads from the database, or opens an info
 * fragment, closing the progress dialog where results arrive.
 */
package com.eldero.android.product.application.leftmenu;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.eldero.android.product.components.InfoListRouter;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.base.infoList.model.InfoListBlf;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.channel.cache.ChannelEntity;
import com.eldero.android.product.components.channel.cache.ChannelManager;

import java.util.List;

class LeftMenuOneHandler extends Handler {

	final LeftMenuOneFragment owner;

	LeftMenuOneHandler(LeftMenuOneFragment fragment) {
		super();
		this.owner = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		int what = msg.what;
		if (what == 123) {
			// Any list, even null or empty, replaces pendingItems; refreshList runs only for a
			// non-empty one.
			this.owner.pendingItems = (List<ChannelEntity>) msg.obj;
			if (this.owner.pendingItems != null && this.owner.pendingItems.size() > 0) {
				this.owner.progressDialog.dismiss();
				this.owner.refreshList();
			}
		} else if (what == ChannelManager.CHANNEL_MESSAGE) {
			this.owner.progressDialog.dismiss();
			// A channel message triggers a fresh read of the database channels.
			this.owner.dataLoader.loadChannelsFromDb();
		} else if (what == InfoListBlf.INFO_DETAIL) {
			new InfoListEntity();
			InfoListEntity entity = (InfoListEntity) msg.obj;
			// Creates a fragment for the info entity in obj; it is shown only if the host is a
			// SlideMenuActivity and the fragment is non-null.
			Fragment classifyFragments = InfoListRouter.createFragment(this.owner.getActivity(), entity, "", "");
			if (this.owner.getActivity() == null) {
				return;
			}
			if (this.owner.getActivity() instanceof SlideMenuActivity && classifyFragments != null) {
				((SlideMenuActivity) this.owner.getActivity()).switchContent(classifyFragments);
			}
		} else {
			// Other codes just close the dialog.
			this.owner.progressDialog.dismiss();
		}
	}
}
