/*
 * Re-selects the splash image source after the splash data request reports completion with message
 * code 123. Other codes go straight to the superclass.
 */
package com.eldero.android.product.components.feature.splash.fragment;

import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler {
    private final SplashFragment fragment;

    SplashHandler(SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // 引导数据更新完成
        if (msg.what == 123) {
            fragment.imageUrls = fragment.dataLoader.listCachedPics();
            // Uses the same choice as loadSlides; the new itemCount takes effect on the runnable's
            // next tick, which wraps currentIndex against it.
            if (fragment.imageUrls != null && fragment.imageUrls.size() > 0) {
                fragment.titles = fragment.dataLoader.findAllSplashes();
                fragment.itemCount = fragment.imageUrls.size();
                fragment.hasRemoteImages = true;
            } else {
                fragment.itemCount = fragment.localImageIds.length;
                fragment.hasRemoteImages = false;
            }
        }
        super.handleMessage(msg);
    }
}
