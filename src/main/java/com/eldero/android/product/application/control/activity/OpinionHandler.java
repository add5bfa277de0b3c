/*
 * Updates the Opinion feedback screen when FeedbackManager posts a result. A submit result clears
 * both inputs and starts a refresh. A list result replaces or extends the adapter's items and
 * decides whether more pages can load. Any other code only stops the list's refresh or load-more
 * indicator.
 */
package com.eldero.android.product.application.control.activity;

import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.application.settings.service.FeedbackManager;

import java.util.ArrayList;

/**
 * Receives the submit and list results for Opinion. type 1 means refresh and type 2 means
 * load more.
 */
class OpinionHandler extends Handler {

	final Opinion opinion;

	OpinionHandler(Opinion opinion) {
		this.opinion = opinion;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		// Every message ends a request, so the loading dialog is closed first whatever the
		// outcome.
		opinion.loadingDialog.dismiss();
		if (msg.what == FeedbackManager.SUBMIT_CODE) {
			opinion.etContact.setText("");
			opinion.etOpinion.setText("");
			opinion.type = 1;
			opinion.loadOpinions();
		} else if (msg.what == FeedbackManager.LIST_CODE) {
			if (opinion.type == 1) {
				opinion.infoList.onRefreshComplete();
				opinion.items.clear();
			} else if (opinion.type == 2) {
				opinion.infoList.onLoadMoreComplete();
			}
			ArrayList items = (ArrayList) msg.obj;

			opinion.items.addAll(items);
			opinion.opinionListAdapter.setItems(opinion.items);
			// A short page means the last page was reached. With a pageSize of 10, a result of 7
			// items turns loading more off, while 10 items keeps it on.
			if (items == null || items.size() < AppConfig.pageSize) {
				opinion.infoList.setCanLoadMore(false);
				opinion.infoList.setAutoLoadMore(false);
			} else {
				opinion.infoList.setCanLoadMore(true);
				opinion.infoList.setAutoLoadMore(true);
			}
		} else {
			if (opinion.type == 1) {
				opinion.infoList.onRefreshComplete();
			} else if (opinion.type == 2) {
				opinion.infoList.onLoadMoreComplete();
			}
		}

		super.handleMessage(msg);
	}

}
