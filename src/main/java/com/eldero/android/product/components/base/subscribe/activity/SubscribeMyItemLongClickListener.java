/*
 * Records the long-pressed row in the activity's selectedPosition and selectedInfo, then opens the
 * option dialog; the dialog and its stick and cancel listeners read those fields.
 */
package com.eldero.android.product.components.base.subscribe.activity;

import android.view.View;
import android.widget.AdapterView;

class SubscribeMyItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final SubscribeMyListActivity activity;

    SubscribeMyItemLongClickListener(SubscribeMyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The list has a pull-to-refresh header at position 0
        activity.selectedPosition = position - 1;
        activity.selectedInfo = activity.myList.get(activity.selectedPosition);
        activity.showOptionDialog();
        // Returning true consumes the long press, so the item click listener does not also run.
        return true;
    }
}
