/*
 * Keeps HomeFragment's banner dots in step with the pager: each selected page stores its raw
 * position in bannerPosition and redraws the dots, and scroll events are ignored.
 */
package com.eldero.android.product.application.leftmenu;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener{
    final HomeFragment owner;
    PageChangeListener(HomeFragment owner) {
        this.owner=owner;
    }

    @Override
    public void onPageSelected(int position) {
        owner.bannerPosition = position;
        owner.updateIndicators();
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }
}
