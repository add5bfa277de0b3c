/*
 * Handles a tap on the option dialog's cancel entry: the dialog stops closing on outside touches,
 * its progress bar appears, and the repository is asked to toggle the long-pressed subscription.
 */
package com.eldero.android.product.components.base.subscribe.activity;

import android.view.View;
import android.widget.ProgressBar;

class CancelClickListener implements View.OnClickListener {
    final SubscribeMyListActivity activity;
    final ProgressBar progressBar;

    CancelClickListener(SubscribeMyListActivity activity, ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }

    @Override
    public void onClick(View v) {
        activity.optionDialog.setCanceledOnTouchOutside(false);
        progressBar.setVisibility(View.VISIBLE);
        // The row data comes from the activity's selectedInfo and selectedPosition, set on long
        // press, together with a fixed mode value and the dialog's own progress bar.
        activity.subscribeManager.toggleSubscribe(activity.selectedInfo.getResourceId(), activity.loginId, 2, activity.selectedPosition, null, progressBar);
    }
}
