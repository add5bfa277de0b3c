/*
 * Handles the messages of an InfoListFragment3 on the handler's thread. An INFO_LIST result ends
 * the running refresh or load-more, stores the new list, may show an "n条数据更新" prompt for two
 * seconds, and calls updateList. Message 123 passes a list straight through, and message 666 hides
 * the prompt. Any other message counts as a failed load and shows the no-data layout when infoList
 * is empty.
 */
package com.eldero.android.product.components.infolist;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eldero.android.common.util.StringUtils;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.components.base.infoList.model.InfoListBlf;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

class InfoListHandler2 extends Handler {
    final InfoListFragment3 fragment;

    InfoListHandler2(InfoListFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == InfoListBlf.INFO_LIST) {
            // Which completion call is made depends on isLoadingMore, set by the load-more and
            // refresh listeners.
            if (fragment.isLoadingMore) {
                fragment.listView.setLoadFailed(false);
                fragment.listView.onLoadMoreComplete();
            } else {
                fragment.listView.onRefreshComplete();
            }
            fragment.showEmptyView = true;
            Bundle bundle = msg.getData();
            String infonewnum = bundle.getString("infonewnum");
            String infoisnull = bundle.getString("infoisnull");
            fragment.newList = (ArrayList<InfoListEntity>) bundle
                    .getSerializable("infolist");
            // 显示顶部提示条，有"n条数据更新"，在2秒后消失
            if (!StringUtils.isEmpty(infonewnum) && !"0".equals(infonewnum)) {
                if ("0".equals(infoisnull) && fragment.isRefresh) {
                    fragment.topPromptMessage.setVisibility(View.VISIBLE);
                    fragment.topPromptMessage.showPrompt(R.color.prompt_text_color1,
                            0, "有" + infonewnum + "条数据更新",
                            R.color.prompt_text_color2, 0);
                    // Timer threads must not touch views, so BannerHideTask posts 666 back here
                    // after 2000 ms.
                    new Timer().schedule(new BannerHideTask(InfoListHandler2.this), 2000);
                }
            }
            fragment.updateList();
        } else if (msg.what == 123) {
            fragment.newList = (List<InfoListEntity>) msg.obj;
            fragment.updateList();
        } else if (msg.what == 666) {
            fragment.topPromptMessage.setVisibility(View.GONE);
        } else {
            // A load-more failure is flagged with setLoadFailed(true); a failed refresh only ends
            // the refresh.
            if (fragment.isLoadingMore) {
                fragment.listView.setLoadFailed(true);
                fragment.listView.onLoadMoreComplete();
            } else {
                fragment.listView.onRefreshComplete();
            }
            if (fragment.infoList.size() > 0) {
                fragment.noDataLayout.setVisibility(View.GONE);
            } else {
                fragment.noDataLayout.setVisibility(View.VISIBLE);
            }
        }
        super.handleMessage(msg);
    }
}
