/*
 * Handles request results for the info list fragment, choosing a branch by msg.what. A list result
 * first ends the load-more or refresh spinner, picked by the fragment's isLoadingMore flag. It
 * then stores the page in fragment.newDataList and calls updateList. On a refresh that reports new
 * items, it shows a count prompt and schedules HideViewTask, whose what-666 message comes back
 * here to hide the prompt. Any other what is treated as a failed load.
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

class InfoListHandler extends Handler {

    final InfoListFragment fragment;

    InfoListHandler(InfoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {

        Bundle b;
        if (msg.what == InfoListBlf.INFO_LIST) {
            if (fragment.isLoadingMore) {
                fragment.listView.setLoadFailed(false);
                fragment.listView.onLoadMoreComplete();
            } else {
                fragment.listView.onRefreshComplete();
            }
            fragment.showNoData = true;

            b = msg.getData();
            String infoNewNum = b.getString("infonewnum");
            String infoIsNUll = b.getString("infoisnull");

            fragment.newDataList = (ArrayList<InfoListEntity>) b.getSerializable("infolist");
            // The prompt appears only on a pull refresh where infonewnum is non-empty and not "0"
            // and infoisnull equals "0". For example, infonewnum "5" shows a banner saying 5 items
            // were updated.
            if (!StringUtils.isEmpty(infoNewNum) && !"0".equals(infoNewNum) && "0".equals(infoIsNUll) && fragment.isRefresh) {
                fragment.promptMessage.setVisibility(View.VISIBLE);
                fragment.promptMessage.showPrompt(R.color.prompt_text_color1, 0, "有" +
                                infoNewNum + "条数据更新", R.color.prompt_text_color2, 0
                );
                Timer hideViewTimer = new Timer();
                // Hiding is posted back as a message after 2000 ms because the Timer thread cannot
                // change views.
                hideViewTimer.schedule(new HideViewTask(this), 2000);

            }
            fragment.updateList();
        } else if (msg.what == 123) {
            fragment.newDataList = (List<InfoListEntity>) msg.obj;
            fragment.updateList();
        } else if (msg.what == 666) {
            fragment.promptMessage.setVisibility(View.GONE);
        } else {
            if (fragment.isLoadingMore) {
                fragment.listView.setLoadFailed(true);
                fragment.listView.onLoadMoreComplete();
            } else {
                fragment.listView.onRefreshComplete();
            }
            if (fragment.dataList.size() > 0) {
                fragment.noDataLayout.setVisibility(View.GONE);
            } else {
                fragment.noDataLayout.setVisibility(View.VISIBLE);
            }
        }
        super.handleMessage(msg);
    }
}
