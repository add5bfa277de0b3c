/*
 * Route-plan listener for the navigator activity whose offline-data download callback has an empty
 * body, so a request to jump to downloading leaves the screen unchanged.
 */
package com.eldero.android.product.components.independent.smartbus.util;

import com.baidu.navisdk.ui.widget.RoutePlanObserver;

class NavJumpToDownloadListener implements RoutePlanObserver.IJumpToDownloadListener {
    final BNavigatorActivity activity;

    NavJumpToDownloadListener(BNavigatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onJumpToDownloadOfflineData() {
    }
}
