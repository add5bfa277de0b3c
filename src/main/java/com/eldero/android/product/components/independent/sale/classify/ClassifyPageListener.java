/*
 * Applies the same page logic as ClassifyPageChangeListener: it passes selections to the static
 * callback when set, and it turns a motionless settle on page 0 into a back tap.
 */
package com.eldero.android.product.components.independent.sale.classify;

import android.support.v4.view.ViewPager;

class ClassifyPageListener implements ViewPager.OnPageChangeListener {
    final ClassifyFragment fragment;

    ClassifyPageListener(ClassifyFragment fragment) {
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
        // When the pager goes idle on page 0 with no offset recorded since the last idle state,
        // and the pager holds more than one child, backButton is clicked. The offset is then
        // cleared for the next swipe.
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
        // Records the first nonzero pixel offset of a swipe. For example, offsets 0, 12 and 40
        // store 12.
        if (fragment.pageOffset == 0) {
            fragment.pageOffset = Math.max(fragment.pageOffset, offsetAmount);
        }
    }
}
