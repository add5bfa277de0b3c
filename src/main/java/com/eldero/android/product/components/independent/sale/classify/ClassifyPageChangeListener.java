/*
 * Reacts to ViewPager events for ClassifyFragment: it passes each selected page to the static
 * pageSelectListener when one is set, and it treats a swipe that settles on page 0 without any
 * recorded movement as a back gesture.
 */
package com.eldero.android.product.components.independent.sale.classify;

import android.support.v4.view.ViewPager;

class ClassifyPageChangeListener implements ViewPager.OnPageChangeListener {
    final ClassifyFragment fragment;

    ClassifyPageChangeListener(ClassifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        if (ClassifyFragment.pageSelectListener != null) {
            ClassifyFragment.pageSelectListener.onSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // State 0 is the idle state. If no offset was recorded, the pager is on page 0 and it has
        // more than one child, the swipe went nowhere, and a tap on backButton is simulated.
        // pageOffset is reset on every idle state.
        if (state == 0) {
            if (fragment.pageOffset == 0
                    && fragment.viewPager.getCurrentItem() == 0
                    && fragment.viewPager.getChildCount() != 1) {
                fragment.backButton.performClick();
            }
            fragment.pageOffset = 0;
        }
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetAmount) {
        // Only the first nonzero offset is kept. For example, calls with 0, 35 and 80 leave
        // pageOffset at 35.
        if (fragment.pageOffset == 0) {
            fragment.pageOffset = Math.max(fragment.pageOffset, offsetAmount);
        }
    }
}
