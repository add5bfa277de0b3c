/*
 * Follows ViewPager selection for InteractionFragment: each selected page index is stored in
 * bannerIndex before the indicator dots are redrawn, while scroll callbacks are ignored.
 */
package com.eldero.android.product.components.channel.fragment;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    final InteractionFragment fragment;


    PageChangeListener(InteractionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        fragment.bannerIndex = position;
        fragment.renderIndicatorDots();
    }
}
