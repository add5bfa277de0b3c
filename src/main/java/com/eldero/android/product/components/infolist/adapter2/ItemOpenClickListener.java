/*
 * Opens the detail screen for one InfoListEntity on click, starting an InfoListRouter intent from
 * the activity of the owning TwoPicAdapter.
 */
package com.eldero.android.product.components.infolist.adapter2;

import android.content.Intent;
import android.view.View;

import com.eldero.android.product.components.InfoListRouter;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;

class ItemOpenClickListener implements View.OnClickListener {
    final TwoPicAdapter owner;
    final InfoListEntity item;

    ItemOpenClickListener(TwoPicAdapter owner, InfoListEntity item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The item is captured once in the constructor; the click never looks it up again from the
        // adapter's data.
        Intent intent = InfoListRouter.createLaunchIntent(owner.activity,item,"", "");
        owner.activity.startActivity(intent);
    }
}
