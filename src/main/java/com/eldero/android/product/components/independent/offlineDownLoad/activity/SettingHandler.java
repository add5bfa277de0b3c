/*
 * Handler bound to OfflineSetting. It overrides nothing, so messages get Handler's default
 * handling.
 */
package com.eldero.android.product.components.independent.offlineDownLoad.activity;

import android.os.Handler;

class SettingHandler extends Handler {

    final OfflineSetting setting;

    SettingHandler(OfflineSetting setting) {
        this.setting = setting;
    }
}
