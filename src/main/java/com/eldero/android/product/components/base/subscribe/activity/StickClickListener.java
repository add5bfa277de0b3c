/*
 * Handles the option dialog's stick entry. A row with a nonzero position gets its top id reset to
 * 0; any other row gets one more than the current largest top id. The list is then reread.
 */
package com.eldero.android.product.components.base.subscribe.activity;

import android.view.View;

class StickClickListener implements View.OnClickListener {
    final SubscribeMyListActivity activity;

    StickClickListener(SubscribeMyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.optionDialog.dismiss();
        if (activity.selectedInfo.getPosition() != 0) {
            activity.subscribeManager.updateTopId(activity.selectedInfo.getResourceId(), 0);
        } else {
            int topId = activity.subscribeManager.getMaxTopId();
            // Example: if the largest top id is 3, the selected resource gets 4.
            activity.subscribeManager.updateTopId(activity.selectedInfo.getResourceId(), topId + 1);
        }
        activity.loadMyList();
    }
}
