/*
 * Handles a tap on a comment's like area. It records the row in the adapter, then either toasts
 * that the comment is already liked or sends a like request through a fresh PraiseHelper whose own
 * handler updates the captured comment.
 */
package com.eldero.android.product.components.comment.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.components.comment.data.Comment;
import com.eldero.android.product.components.praise.PraiseHelper;

//点赞点击点击事件
class PariseClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final int position;
    /**
     * Like state captured when the row was bound; it is compared only with "true".
     */
    final String praised;
    final String commentId;

    PariseClickListener(CommentAdapter adapter, int position, String praised, String commentId) {
        this.adapter = adapter;
        this.position = position;
        this.praised = praised;
        this.commentId = commentId;
    }

    @Override
    public void onClick(View v) {
        // Recorded before the branch so PariseHandler can locate this row if the adapter's helper
        // reports a like.
        adapter.selectedPosition = position;
        if ("true".equals(praised)) {
            adapter.commentManager.showToast(adapter.context.getString(R.string.parise_already));
        } else {
            // An empty string and the type 3 are passed straight through to submitPraise. Its PRAISE
            // reply updates this row's comment.
            final Comment comment = adapter.comments.get(position);
            new PraiseHelper(adapter.context, new Handler() {
                public void handleMessage(Message msg) {
                    if (msg.what == PraiseHelper.PRAISE) {
                        // Adds one to the count and marks the comment liked, then redraws, which
                        // disables the like area for that row.
                        comment.setGoodNum(comment.getGoodNum() + 1);
                        comment.setIsGood("true");
                        adapter.notifyDataSetChanged();
                    }
                }
            }).submitPraise(commentId, "",3);
        }
    }
}
