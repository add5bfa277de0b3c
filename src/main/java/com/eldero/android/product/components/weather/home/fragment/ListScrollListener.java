/*
 * Reacts to scroll-position updates from a weather list by fading the shared CityEvents background
 * and switching the top bar's colour.
 */
package com.eldero.android.product.components.weather.home.fragment;

import android.view.View;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.thirdgit.pullToRefresh.PushRefreshListView;

class ListScrollListener implements PushRefreshListView.ScrollPositionListener {

    final CityWeatherFragment owner;

    ListScrollListener(CityWeatherFragment weatherFragment) {
        this.owner = weatherFragment;
    }

    @Override
    public void onScrollChanged(int maxOffsetPixel, int offsetPixel, int scrollState) {
        // Runs only while scrollState is 1 and maxOffsetPixel is non-zero, so the division below
        // cannot divide by zero.
        if (scrollState == 1 && maxOffsetPixel != 0) {
            // Fade the background and tint the top bar as the list is pulled
            float randomPart = (float) offsetPixel / maxOffsetPixel;
            View background = CityEvents.backgroundView;
            if (background != null) {
                background.getBackground().setAlpha((int) (randomPart * 100));
            }
            // The top bar switches at a fixed 780-pixel offset, whatever maxOffsetPixel is.
            if (offsetPixel >= 780) {
                CityEvents.topBar.setBackgroundColor(this.owner.getResources().getColor(R.color.shop_content_text_color));
                CityEvents.topBar.getBackground().setAlpha(100);
            } else {
                CityEvents.topBar.setBackgroundColor(this.owner.getResources().getColor(R.color.transparent));
                CityEvents.topBar.getBackground().setAlpha(50);
            }
        }
    }

}
