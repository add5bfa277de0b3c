/*
 * Watches BusMainFragment2's pager. While the user drags, currentPage records the first positive
 * pixel offset seen, and every idle state resets it to 0. Each page selection applies ClickUtils
 * to the activity and forwards the position to the shared static pageListener when one is set.
 */
package com.eldero.android.product.components.bus.main;

import android.support.v4.view.ViewPager;

import com.eldero.android.common.util.ClickUtils;

class PagerListenerOwnerA implements ViewPager.OnPageChangeListener {
	final BusMainFragment2 owner;

	PagerListenerOwnerA(BusMainFragment2 o) {
		owner = o;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			if (owner.currentPage == 0 && owner.viewPager.getCurrentItem() == 0 && owner.viewPager.getChildCount() != 1){
			}
			owner.currentPage = 0;
		}
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (owner.currentPage == 0) {
			// Once currentPage is non-zero this check fails, so offsets 0, 0, 35, 60 leave it at
			// 35.
			owner.currentPage = Math.max(owner.currentPage, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		new ClickUtils().apply(owner.getActivity());
		if(BusMainFragment2.pageListener != null)
			BusMainFragment2.pageListener.onPageSelected(position);
	}
	
}
