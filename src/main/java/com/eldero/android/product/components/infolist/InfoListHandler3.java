/*
 * Handler that applies load results and prompt changes to a StaggeredInfoListFragment on its
 * thread, choosing the work by message code. An InfoListBlf.INFO_LIST result stops the active
 * indicator, stores the new items and calls updateList. On the first page it can also show an
 * update-count prompt that HideViewTask3 later hides by posting code 666. Code 123 takes a ready
 * list from obj, and every other code is treated as a failed load.
 */
package com.eldero.android.product.components.infolist;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eldero.android.common.util.StringUtils;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.components.base.infoList.model.InfoListBlf;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

class InfoListHandler3 extends Handler {
    final StaggeredInfoListFragment owner;

    InfoListHandler3(StaggeredInfoListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        // 判断标志位
        int what = message.what;
        if (what == InfoListBlf.INFO_LIST) {
            // loadingMore chooses which indicator to stop, so the flag must be set before each
            // request.
            if (owner.loadingMore) {
                owner.listView.setLoadFailed(false);
                owner.listView.onLoadMoreComplete();
            } else {
                owner.listView.onRefreshComplete();
            }
            owner.showEmptyHint = true;
            // 获取数据
            Bundle bundle = message.getData();
            String infoNewNum = bundle.getString("infonewnum");
            String infoIsNull = bundle.getString("infoisnull");
            owner.newItems = (ArrayList) bundle.getSerializable("infolist");
            // 判断是否改变
            if (!StringUtils.isEmpty(infoNewNum) && !"0".equals(infoNewNum)) {
                if ("0".equals(infoIsNull) && owner.firstPage) {
                    owner.promptMessage.setVisibility(View.VISIBLE);
                    owner.promptMessage.showPrompt(R.color.prompt_text_color1,
                            0, "有" + infoNewNum
                                    + "条数据更新", R.color.prompt_text_color2, 0);
                    Timer timer = new Timer();
                    // The task runs on the Timer thread, so it posts 666 back here instead of
                    // touching the view.
                    timer.schedule(new HideViewTask3(this), 2000);
                }
            }
            owner.updateList();

        } else if (what == 123) {
            // 获取数据
            owner.newItems = (List) message.obj;
            owner.updateList();
        } else if (what == 666) {
            owner.promptMessage.setVisibility(View.GONE);
        } else {
            // On failure, load more is marked failed. The no-data layout appears only when no
            // items are held.
            if (owner.loadingMore) {
                owner.listView.setLoadFailed(true);
                owner.listView.onLoadMoreComplete();
            } else {
                owner.listView.onRefreshComplete();
            }
            if (owner.items.size() > 0) {
                owner.noDataLayout.setVisibility(View.GONE);
            } else {
                owner.noDataLayout.setVisibility(View.VISIBLE);
            }

        }
        super.handleMessage(message);
    }
}
