/*
 * Applies request results to InfoListFragment2 by reading and writing its package-visible fields
 * and views. Banner messages (BANNER_LIST from a bundle, 456 from obj) replace the banner only
 * when the list is non-empty. INFO_LIST and 123 messages show the new items, and INFO_LIST also
 * closes the header or footer and may show a new-item prompt. Message 666 hides that prompt. Any
 * other what value closes the header or footer with load-more marked as failed. isLoadMore,
 * refreshing and loadingMore must therefore be set on the fragment before a reply arrives.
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

class InfoHandler extends Handler {

	final InfoListFragment2 fragment;

	InfoHandler(InfoListFragment2 infolistfragment2) {
		fragment = infolistfragment2;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message message) {
		if (message.what == InfoListBlf.BANNER_LIST) {
			ArrayList<InfoListEntity> list = (ArrayList<InfoListEntity>) message.getData()
					.getSerializable("infolist");
			if (list != null && list.size() > 0) {
				fragment.setBannerList(list);
			}
		} else if (message.what == InfoListBlf.INFO_LIST) {
			fragment.showNoData = true;// 请求handler才设置显示空布局
			if (fragment.isLoadMore) {
				fragment.listView.setLoadFailed(false);
				fragment.listView.onLoadMoreComplete();
			} else {
				fragment.listView.onRefreshComplete();
			}

			Bundle bundle = message.getData();
			String newNum = bundle.getString("infonewnum");
			String isNull = bundle.getString("infoisnull");
			ArrayList<InfoListEntity> newInfoList = (ArrayList<InfoListEntity>) bundle
					.getSerializable("infolist");

			// The prompt shows only for a non-empty, non-zero count with infoisnull equal to "0",
			// and only during a pull refresh. For example, infonewnum "5" with infoisnull "0"
			// while refreshing shows it, but "0" or an empty count does not.
			if (!StringUtils.isEmpty(newNum) && !"0".equals(newNum) && "0".equals(isNull)) {
				if (fragment.refreshing) {
					fragment.topPromptMessage.setVisibility(View.VISIBLE);
					fragment.topPromptMessage.showPrompt(R.color.prompt_text_color1,
							0, "有" + newNum + "条数据更新", R.color.prompt_text_color2,
							0);
					Timer timer = new Timer();
					// Hiding is posted back through HideViewTask2 as message 666 after 2000 ms, so
					// the view change runs on this handler rather than the Timer thread.
					timer.schedule(new HideViewTask2(this), 2 * 1000);
				}
			}
			fragment.showInfoList(newInfoList);
		} else if (message.what == 123) {
			List<InfoListEntity> newInfoList = (List<InfoListEntity>) message.obj;
			fragment.showInfoList(newInfoList);
		} else if (message.what == 456) {
			List<InfoListEntity> list = (List<InfoListEntity>) message.obj;
			if (list != null && list.size() > 0) {
				fragment.setBannerList(list);
			}
		} else if (message.what == 666) {
			fragment.topPromptMessage.setVisibility(View.GONE);
		} else {
			if (fragment.isLoadMore) {
				fragment.listView.setLoadFailed(true);
				fragment.listView.onLoadMoreComplete();
			} else {
				fragment.listView.onRefreshComplete();
			}
			// The empty layout is only touched when loadingMore is set, and it is shown only if
			// both infoList and bannerList are empty.
			if (fragment.loadingMore) {
				if (fragment.infoList.size() <= 0 && fragment.bannerList.size() <= 0) {
					fragment.noDataLayout.setVisibility(View.VISIBLE);
				} else {
					fragment.noDataLayout.setVisibility(View.GONE);
				}
			}
		}
		super.handleMessage(message);
	}
}
