/*
 * Handles the list's load-more event by marking the activity as loading more, clearing the refresh
 * flag, and then requesting the page after the last shown comment.
 */
package com.eldero.android.product.components.interaction.comment.activity;

import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;

class CommentLoadListener implements SingleLayoutListView.OnLoadMoreListener {

    final CommentListActivity activity;

    CommentLoadListener(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.isLoadMore = true;
        activity.isRefresh = false;
        activity.loadComments();
    }
}
