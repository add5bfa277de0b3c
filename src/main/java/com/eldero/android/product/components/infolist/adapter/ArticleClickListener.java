/*
 * Opens the detail screen for one banner entity when its image is tapped, asking InfoListRouter
 * for a launch intent and starting it from the banner adapter's activity.
 */
package com.eldero.android.product.components.infolist.adapter;

import android.content.Intent;
import android.view.View;

import com.eldero.android.product.components.InfoListRouter;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;

class ArticleClickListener implements View.OnClickListener {

    final InfoListEntity entity;
    final BannerPagerAdapter adapter;

    ArticleClickListener(BannerPagerAdapter adapter, InfoListEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // The activity comes from the adapter's package-visible field; the two trailing arguments
        // are passed as empty strings.
        Intent intent = InfoListRouter.createLaunchIntent(adapter.activity, entity, "", "");
        if (intent != null) {
            // Started for a result with request code 3, so the reply returns to that activity; a
            // null intent starts nothing.
            adapter.activity.startActivityForResult(intent, 3);
        }

    }
}
