/*
 * Handles the results of data requests on the thread that created it in initHandler and applies
 * them to the fragment. It treats CardManager.cardRequestCode as a server result, 123 as a list
 * carried in obj, 666 as a request to hide the prompt, and any other code as a failed request.
 */
package com.eldero.android.product.components.cardlist;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eldero.android.common.util.StringUtils;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.components.infocard.CardItem;
import com.eldero.android.product.components.infocard.CardManager;

import java.util.ArrayList;
import java.util.Timer;

class ListMessageHandler extends Handler {
    final CardInfoListFragment fragment;

    ListMessageHandler(CardInfoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // It first ends the refresh or load-more animation that matches loadMode, then marks the
        // fragment as loaded.
        if (msg.what == CardManager.cardRequestCode) {
            if (fragment.loadMode == 1) {
                fragment.listView.onRefreshComplete();
            } else if (fragment.loadMode == 2) {
                fragment.listView.setLoadFailed(false);
                fragment.listView.onLoadMoreComplete();
            }
            fragment.loaded = true;
            Bundle bundle = msg.getData();
            String newnum = bundle.getString("infonewnum");
            String isNull = bundle.getString("infoisnull");
            ArrayList<CardItem> infoList = (ArrayList<CardItem>) bundle.getSerializable("infolist");
            // Example: newnum "5" with infoisnull "0" during a refresh shows a prompt saying 5
            // items were updated; load-more never shows it.
            if (!StringUtils.isEmpty(newnum) && !"0".equals(newnum) && "0".equals(isNull) && fragment.loadMode == 1) {
                fragment.topPromptMessage.setVisibility(View.VISIBLE);
                fragment.topPromptMessage.showPrompt(R.color.prompt_text_color1, 0, "有" + newnum + "条数据更新",
                        R.color.prompt_text_color2, 0);
                // The Timer runs off the main thread, so hiding goes back through this handler as
                // message 666.
                new Timer().schedule(new HideViewTask(this), 2 * 1000);
            }
            fragment.showData(infoList);
        } else if (msg.what == 123) {
            ArrayList<CardItem> infoList = (ArrayList<CardItem>) msg.obj;
            fragment.showData(infoList);
        } else if (msg.what == 666) {    //提示框显示两秒后隐藏
            fragment.topPromptMessage.setVisibility(View.GONE);
        } else {    //网络请求出错
            // On failure in load-more mode, the load is marked failed and page is lowered, undoing
            // LoadMoreListener's increment (3 back to 2).
            if (fragment.loadMode == 1) {
                fragment.listView.onRefreshComplete();
            } else if (fragment.loadMode == 2) {
                fragment.listView.setLoadFailed(true);
                fragment.listView.onLoadMoreComplete();
                fragment.page--;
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
