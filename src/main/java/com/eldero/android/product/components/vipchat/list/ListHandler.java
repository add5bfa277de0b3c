/*
 * Applies repository results to ListFragment. A list result ends the footer or header animation
 * according to refreshing, which here flags a load-more, then stores and merges the page. Code 123
 * merges data without touching the animations. Any other code ends the animation as a failure and
 * sets the empty view from the rows already shown.
 */
package com.eldero.android.product.components.vipchat.list;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

import org.xutils.common.util.LogUtil;

import com.eldero.android.product.components.infocache.InfoItem;
import com.eldero.android.product.components.infocache.InfoRepository;

class ListHandler extends Handler {
    final ListFragment fragment;

    ListHandler(ListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == InfoRepository.TYPE_LIST) {
            LogUtil.d("qweqweqeqweqwe");
            // A successful load-more advances currentPage, say from 2 to 3 once page 3 arrives; a
            // refresh leaves it at the 1 set by ListRefreshListener.
            if (fragment.refreshing) {
                fragment.currentPage++;
                fragment.listView.setLoadFailed(false);
                fragment.listView.onLoadMoreComplete();
            } else {
                fragment.listView.onRefreshComplete();
            }
            // Setting dataLoaded lets refreshAdapterData start toggling the empty view.
            fragment.dataLoaded = true;
            fragment.newItems = (ArrayList<InfoItem>) message.obj;
            fragment.refreshAdapterData();
        }else if(message.what == 123){
            fragment.newItems = (ArrayList<InfoItem>) message.obj;
            fragment.refreshAdapterData();
        } else {
            // On a failed load-more the footer is flagged as failed and currentPage stays, so the
            // next load-more asks for the same page again.
            if (fragment.refreshing) {
                fragment.listView.setLoadFailed(true);
                fragment.listView.onLoadMoreComplete();
            } else {
                fragment.listView.onRefreshComplete();
            }

            // After a failure the empty view reflects whatever rows are still shown, even before
            // any load has succeeded.
            if (fragment.items.size() > 0) {
                fragment.emptyLayout.setVisibility(View.GONE);
            } else {
                fragment.emptyLayout.setVisibility(View.VISIBLE);
            }
        }
        super.handleMessage(message);
    }
}
