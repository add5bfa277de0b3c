/*
 * Routes model messages to an InfoListFragment. Banner results go to onBannerLoaded, list results
 * go to onInfoListLoaded, and any other message code shows a toast. Whatever the code, the list's
 * refresh indicator is completed at the end.
 */
package com.eldero.android.product.components.channel.fragment;

import android.os.Handler;
import android.os.Message;

import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.components.base.infoList.model.InfoListBlf;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * description: infolist数据处理
 */
class InfoListHandler extends Handler {
    final InfoListFragment fragment;

    @Override
    public void handleMessage(Message msg) {
        // The two InfoListBlf codes carry their list as a Serializable under "infolist" in the
        // message data. Codes 123 and 456 carry it in msg.obj instead.
        if (msg.what == InfoListBlf.BANNER_LIST) {
            ArrayList<InfoListEntity> bannerList =
                    (ArrayList<InfoListEntity>) msg.getData().getSerializable("infolist");
            // Empty or missing banner lists are skipped, because onBannerLoaded reads the first
            // element.
            if (bannerList != null && bannerList.size() > 0)
                fragment.onBannerLoaded(bannerList);
        } else if (msg.what == InfoListBlf.INFO_LIST) {
            fragment.listView.onRefreshComplete();
            ArrayList<InfoListEntity> infoList =
                    (ArrayList<InfoListEntity>) msg.getData().getSerializable("infolist");
            // A null list is passed through, and onInfoListLoaded ignores it.
            fragment.onInfoListLoaded(infoList);
        } else if (msg.what == 123) {
            List<InfoListEntity> infoList = (List<InfoListEntity>) msg.obj;
            fragment.onInfoListLoaded(infoList);
        } else if (msg.what == 456) {
            List<InfoListEntity> bannerList = (List<InfoListEntity>) msg.obj;
            if (bannerList != null && bannerList.size() > 0)
                fragment.onBannerLoaded(bannerList);
        } else {
            fragment.listView.onRefreshComplete();
            ToastUtil.getInstance().show("", fragment.getActivity());
        }
        fragment.listView.onRefreshComplete();
    }

    InfoListHandler(InfoListFragment fragment) {
        this.fragment = fragment;
    }
}
