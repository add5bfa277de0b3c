/*
 * Page listener for BusLineFragment that passes each selection to the static pageListener. It
 * shares owner.scrollState with the other page listener and resets it when the pager settles.
 */
package com.eldero.android.product.components.bus.main;

import android.support.v4.view.ViewPager;

class ClassifyPageScrollListener implements ViewPager.OnPageChangeListener {

    final BusLineFragment owner;

    ClassifyPageScrollListener(BusLineFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        if (BusLineFragment.pageListener != null) {
            BusLineFragment.pageListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // If a drag ends idle on page 0 with no offset recorded, for example when pulling past
            // the first tab, this clicks the top back arrow. It skips the click when the pager has
            // exactly one child view.
            if (owner.scrollState == ViewPager.SCROLL_STATE_IDLE
                    && (owner.viewPager.getCurrentItem() == 0)) {
                if (owner.viewPager.getChildCount() != 1)
                    owner.topArrowBackImg.performClick();
            }
            owner.scrollState = ViewPager.SCROLL_STATE_IDLE;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (owner.scrollState == ViewPager.SCROLL_STATE_IDLE) {
            owner.scrollState = Math.max(owner.scrollState, positionOffsetPixels);
        }
    }

}
