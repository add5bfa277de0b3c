/*
 * Tracks the tab pager for BusLineFragment. It stores each selected page in owner.currentPage and
 * passes it to the static pageListener. It also keeps owner.scrollState, which is 0 when idle and
 * holds the first pixel offset of a drag otherwise.
 */
package com.eldero.android.product.components.bus.main;

import android.support.v4.view.ViewPager;

class ClassifyPageChangeListener implements ViewPager.OnPageChangeListener {

    final BusLineFragment owner;

    ClassifyPageChangeListener(BusLineFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        owner.currentPage = position;
        if (BusLineFragment.pageListener != null) {
            BusLineFragment.pageListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            if (owner.scrollState == ViewPager.SCROLL_STATE_IDLE
                    && (owner.viewPager.getCurrentItem() == 0)) {
                owner.viewPager.getChildCount();
            }
            owner.scrollState = ViewPager.SCROLL_STATE_IDLE;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                  int positionOffsetPixels) {
        if (owner.scrollState == ViewPager.SCROLL_STATE_IDLE) {
            // Because SCROLL_STATE_IDLE is 0, this records the first offset seen. For example,
            // offsets 0 then 14 leave 14, and later offsets don't change it until the pager goes
            // idle again.
            owner.scrollState = Math.max(owner.scrollState, positionOffsetPixels);
        }
    }
}
