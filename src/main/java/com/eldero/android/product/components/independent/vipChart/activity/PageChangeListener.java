/*
 * Shows or hides the activity's speak bar as the ViewPager changes page: hidden on the first page
 * and visible on any other page, while scroll progress and scroll state changes are ignored.
 */
package com.eldero.android.product.components.independent.vipChart.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 类描述:   页面改变监听
 */

 class PageChangeListener implements ViewPager.OnPageChangeListener {

    final VipContentActivity activity;

    PageChangeListener(VipContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * 切换到第一页时隐藏发言栏，其余页显示
     */
    @Override
    public void onPageSelected(int position) {
        // Only index 0 hides the bar, so every later page, including pages added to the adapter,
        // shows it.
        if (position == 0) {
            activity.speakLayout.setVisibility(View.GONE);
        } else {
            activity.speakLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
