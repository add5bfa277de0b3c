/*
 * Closes the comment input dialog that CommentListActivity opened by dismissing the dialog held in
 * the activity's dialog field.
 */
package com.eldero.android.product.components.interaction.comment.activity;

import android.view.View;

class CommentCancelClickListener implements View.OnClickListener {

    final CommentListActivity activity;

    CommentCancelClickListener(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
