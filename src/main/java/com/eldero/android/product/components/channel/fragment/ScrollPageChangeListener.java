/*
 * Page-change listener that ScrollFragment registers on its tab indicator. All three callbacks are
 * empty, so paging triggers no action here.
 */
package com.eldero.android.product.components.channel.fragment;

import android.support.v4.view.ViewPager;

class ScrollPageChangeListener implements ViewPager.OnPageChangeListener {
	final ScrollFragment fragment;

	ScrollPageChangeListener(ScrollFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}
	@Override
	public void onPageScrollStateChanged(int state) {

	}
	@Override
	public void onPageSelected(int position) {

	}
}
