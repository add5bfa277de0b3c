/*
 * Lets other code steer CityEvents through messages: what 1 reloads the saved cities and rebuilds
 * the pager, and what 0 shows the page at arg1. Other codes are ignored.
 */
package com.eldero.android.product.components.weather.home.fragment;

import android.os.Handler;
import android.os.Message;

class PagerHandler extends Handler {

    final CityEvents owner;

    PagerHandler(CityEvents cityEvents) {
        this.owner = cityEvents;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 1) {
            this.owner.loadCities();
        } else if (message.what == 0) {
            this.owner.currentIndex = message.arg1;
            this.owner.viewPager.setCurrentItem(this.owner.currentIndex);
        }
    }
}
