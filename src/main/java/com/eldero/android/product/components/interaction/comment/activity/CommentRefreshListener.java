/*
 * Handles the list's pull-to-refresh by marking the activity as refreshing, clearing the load-more
 * flag, and then reloading the first page so that refreshList replaces the items.
 */
package com.eldero.android.product.components.interaction.comment.activity;

import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;

class CommentRefreshListener implements SingleLayoutListView.OnRefreshListener {

    final CommentListActivity activity;

    CommentRefreshListener(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.isRefresh = true;
        activity.isLoadMore = false;
        activity.loadComments();
    }
}
