/*
 * Tracks banner paging for InfoListFragment2, acting only on page selection: it stores the index,
 * redraws the dots and shows that banner's title.
 */
package com.eldero.android.product.components.infolist;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {

	final InfoListFragment2 fragment;

	PageChangeListener(InfoListFragment2 infolistfragment2) {
		this.fragment = infolistfragment2;
	}

	@Override
	public void onPageScrollStateChanged(int value) {
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	// 切换到指定页时更新指示点和标题
	@Override
	public void onPageSelected(int position) {
		fragment.bannerIndex = position;
		fragment.refreshDots();
		// The modulo keeps the lookup inside bannerList when the pager position exceeds its size;
		// for example, position 7 with 3 banners reads item 1.
		fragment.bannerText.setText(fragment.bannerList.get(
				fragment.bannerIndex % fragment.bannerList.size())
				.getInfotitle());
	}

}
