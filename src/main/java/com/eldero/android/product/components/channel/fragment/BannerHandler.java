/*
 * Receives banner results on the main thread for InteractionFragment. Each arrival counts toward a
 * two-result gate shared with ColumnListHandler, and non-empty banner lists are handed to the
 * fragment.
 */
package com.eldero.android.product.components.channel.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.components.base.infoList.model.InfoListBlf;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

class BannerHandler extends Handler {
    final InteractionFragment fragment;

    BannerHandler(InteractionFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        LogUtil.d("banner-------&&&&&&");
        // pendingCount is shared with ColumnListHandler, which also increments it. When this
        // message brings it to 2 (for example, a column result at 1 and then this banner at 2),
        // the fragment requests its current data and the count restarts at 0.
        fragment.pendingCount++;
        if (fragment.pendingCount == 2) {
            fragment.requestCurrentData();
            fragment.pendingCount = 0;
        }
        // Banners arrive in two shapes. BANNER_LIST packs an ArrayList under "infolist" in the
        // Bundle, while what == 456 carries a List in msg.obj. A null or empty list leaves the
        // current banners as they are.
        if (msg.what == InfoListBlf.BANNER_LIST) {
            Bundle b = msg.getData();
            ArrayList<InfoListEntity> item = (ArrayList<InfoListEntity>) b
                    .getSerializable("infolist");
            // 显示内容;
            if (null != item && item.size() > 0)
                fragment.setBannerEntities(item);
        } else if (msg.what == 456) {
            List item = (List) msg.obj;
            if (null != item && item.size() > 0)
                fragment.setBannerEntities(item);
        }
    }

}
