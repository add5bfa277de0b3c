/*
 * Connects the Baidu navigation start callback to the app: when the SDK is ready to guide, it
 * opens BNavigatorActivity from the launcher's activity with the SDK's config bundle as extras,
 * while a request to jump to the downloader does nothing.
 */
package com.eldero.android.product.components.independent.smartbus.util;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.navisdk.BaiduNaviManager;

class NavStartListener implements BaiduNaviManager.OnStartNavigationListener {
    final NavigationLauncher launcher;

    NavStartListener(NavigationLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onJumpToNavigator(Bundle configParams) {
        Intent intent = new Intent(launcher.activity, BNavigatorActivity.class);
        intent.putExtras(configParams);
        launcher.activity.startActivity(intent);
    }

    @Override
    public void onJumpToDownloader() {
    }
}
