/*
 * Delivers a suggestion-list reply to SuggestionListActivity. For every message it ends both the
 * pull-to-refresh and load-more indicators. Only for SuggestionService.TYPE_OPINION does it store
 * the list from obj in dataList and call refreshList to merge it.
 */
package com.eldero.android.product.components.interaction.suggestion.activity;

import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.components.suggestion.data.SuggestionService;

import java.util.ArrayList;

class ListMessageHandler extends Handler {
	private final SuggestionListActivity activity;

	ListMessageHandler(SuggestionListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		// Both indicators are ended before the type check, so a reply of any other type still
		// stops them.
		this.activity.listView.onRefreshComplete();
		this.activity.listView.onLoadMoreComplete();
		if (message.what == SuggestionService.TYPE_OPINION) {
			this.activity.dataList = (ArrayList) message.obj;
			this.activity.refreshList();
		}
	}
}
