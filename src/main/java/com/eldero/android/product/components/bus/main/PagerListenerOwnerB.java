/*
 * Tracks drag offsets on BusMainFragment2's pager the same way as PagerListenerOwnerA, but adds a
 * back action. When the pager goes idle on item 0, has more than one child and recorded no
 * positive offset during the drag, it clicks backButton. Page selections are forwarded to the
 * static pageListener if one is set.
 */
package com.eldero.android.product.components.bus.main;

import android.support.v4.view.ViewPager;

class PagerListenerOwnerB implements ViewPager.OnPageChangeListener {
	final BusMainFragment2 owner;

	PagerListenerOwnerB(BusMainFragment2 o) {
		owner = o;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			if (owner.currentPage == 0 && owner.viewPager.getCurrentItem() == 0 && owner.viewPager.getChildCount() != 1) {
				owner.backButton.performClick();
			}
			owner.currentPage = 0;
		}
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (owner.currentPage == 0) {
			owner.currentPage = Math.max(owner.currentPage, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		if(BusMainFragment2.pageListener != null)
			BusMainFragment2.pageListener.onPageSelected(position);
	}
	
}
