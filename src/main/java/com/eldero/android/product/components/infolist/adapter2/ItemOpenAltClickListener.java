/*
 * Opens the detail screen for one InfoListEntity when a view is clicked, building the intent with
 * InfoListRouter and starting it from the owning TwoPicAdapter's activity.
 */
package com.eldero.android.product.components.infolist.adapter2;

import android.content.Intent;
import android.view.View;

import com.eldero.android.product.components.InfoListRouter;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;

class ItemOpenAltClickListener implements View.OnClickListener {
    final TwoPicAdapter owner;
    final InfoListEntity item;

    ItemOpenAltClickListener(TwoPicAdapter owner, InfoListEntity item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The entity is fixed at construction, so each click opens that same entity.
        Intent intent = InfoListRouter.createLaunchIntent(owner.activity,item,"", "");
        owner.activity.startActivity(intent);
    }
}
