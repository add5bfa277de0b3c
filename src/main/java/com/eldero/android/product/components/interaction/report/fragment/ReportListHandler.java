/*
 * Routes replies from ReportDataManager's callbacks into ReportListFragment, running on the looper
 * of the thread that created the handler. Message 456 carries a list of entities, 123 carries the
 * classification list, and any other code counts as a failure. For 456, the fragment's refreshing
 * and loadingMore flags decide whether the list replaces the rows, is appended, or, with neither
 * flag set, replaces them without touching the empty view. Each branch clears the flag it used.
 */
package com.eldero.android.product.components.interaction.report.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eldero.android.product.components.interaction.report.model.ReportEntity;
import com.eldero.android.product.components.interaction.report.model.ReportSortItem;

import java.util.ArrayList;

class ReportListHandler extends Handler {
    final ReportListFragment fragment;

    ReportListHandler(ReportListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // On success, clears the list view's failed state and hides the first-load spinner before
        // choosing a branch.
        if (msg.what == 456) {
            fragment.listView.setLoadFailed(false);
            fragment.progressBar.setVisibility(View.GONE);
            if (fragment.refreshing) {
                fragment.listView.onRefreshComplete();
                fragment.entities = (ArrayList<ReportEntity>) msg.obj;

                // The empty view follows the new list: shown for null or zero rows, hidden
                // otherwise.
                if (fragment.entities != null && fragment.entities.size() > 0) {
                    fragment.noDataView.setVisibility(View.GONE);
                } else {
                    fragment.noDataView.setVisibility(View.VISIBLE);
                }

                // getActivity() is null once the fragment is detached. The data is still stored,
                // but no adapter is built.
                if (fragment.getActivity() != null) {
                    fragment.refreshAdapter();
                }
                fragment.refreshing = false;
            } else if (fragment.loadingMore) {
                fragment.listView.onLoadMoreComplete();
                // The load-more page is kept apart from entities so that appendMoreEntities can
                // tell an empty page from a non-empty one.
                fragment.moreEntities = (ArrayList<ReportEntity>) msg.obj;

                if (fragment.getActivity() != null) {
                    fragment.appendMoreEntities();
                }
                fragment.loadingMore = false;
            } else {
                fragment.entities = (ArrayList<ReportEntity>) msg.obj;
                if (fragment.getActivity() != null) {
                    fragment.refreshAdapter();
                }
            }
        } else if (msg.what == 123) {
            // Replaces the classification list that the ask button forwards to the send screen.
            fragment.sortList = (ArrayList<ReportSortItem>) msg.obj;
        } else {
            // On failure (the callbacks send what 0), marks the list failed and ends whichever
            // operation is pending. A failed refresh also hides the spinner and shows the empty
            // view.
            fragment.listView.setLoadFailed(true);
            if (fragment.refreshing) {
                fragment.progressBar.setVisibility(View.GONE);
                fragment.noDataView.setVisibility(View.VISIBLE);
                fragment.listView.onRefreshComplete();
                fragment.refreshing = false;
            }
            if (fragment.loadingMore) {
                fragment.listView.onLoadMoreComplete();
                fragment.loadingMore = false;
            }
        }
        super.handleMessage(msg);
    }
}
