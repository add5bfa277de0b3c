/*
 * Watches the city pager. It records whether a drag actually moved the pages and treats a settle
 * on the first page with no movement as a request to go back. On each selection it updates the
 * title and the current city in CityEvents.
 */
package com.eldero.android.product.components.weather.home.fragment;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    final CityEvents owner;
    /**
     * Stays zero until the first non-zero pixel offset of a drag, then keeps that value until the
     * pager goes idle.
     */
    int maxOffsetPixel;

    PageChangeListener(CityEvents weatherActivity) {
        this.owner = weatherActivity;
        this.maxOffsetPixel = 0;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == 0) {
            // Settling on the first page without any scroll offset means the user swiped past the start
            if (this.maxOffsetPixel == 0 && this.owner.viewPager.getCurrentItem() == 0 && this.owner.viewPager.getChildCount() != 1) {
                this.owner.backButton.performClick();
            }
            this.maxOffsetPixel = 0;
        }
    }

    @Override
    public void onPageScrolled(int position, float f, int pixelOffset) {
        if (this.maxOffsetPixel == 0) {
            maxOffsetPixel = Math.max(this.maxOffsetPixel, pixelOffset);
        }
    }

    @Override
    public void onPageSelected(int position) {
        this.owner.currentIndex = position;
        // currentIndex is updated first because the title lookup uses it.
        this.owner.titleText.setText(CityEvents.cities.get(this.owner.currentIndex).getCityName() + "天气");
        CityEvents.currentCityName = CityEvents.cities.get(this.owner.currentIndex).getCityName();
    }
}
