/*
 * Click handler for a banner page. Unless ClickUtils reports a fast double click, it asks
 * InfoListRouter for a launch intent for the page's entity, passing two empty strings, and starts
 * it from the adapter's activity. A null intent opens nothing.
 */
package com.eldero.android.product.components.infolist.adapter2;

import android.content.Intent;
import android.view.View;

import com.eldero.android.common.util.ClickUtils;
import com.eldero.android.product.components.InfoListRouter;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;

class PagerItemClickListener implements View.OnClickListener {
    final BannerPagerAdapter owner;
    final InfoListEntity entity;

    PagerItemClickListener(BannerPagerAdapter pagerAdapter, InfoListEntity entity) {
        this.owner = pagerAdapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        if (!ClickUtils.isFastDoubleClick()) {
            Intent intent = InfoListRouter.createLaunchIntent(owner.activity, entity, "", "");
            if (intent != null) {
                owner.activity.startActivity(intent);
            }
        }
    }
}
