/*
 * Keeps the banner dots and caption in step with the auto-scrolling banner pager of an
 * InfoListFragment. It writes the selected position back into that fragment.
 */
package com.eldero.android.product.components.channel.fragment;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.eldero.android.product.components.base.infoList.model.InfoListEntity;

import java.util.List;

/**
 * viewpager 滑动监听
 */
class BannerPageListener implements ViewPager.OnPageChangeListener {
    final InfoListFragment fragment;

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        fragment.bannerIndex = i;
        // 切换banner圆点的选中状态
        fragment.updateBannerDots();
        TextView title = fragment.bannerTitle;
        List<InfoListEntity> bannerList = fragment.bannerList;
        // The raw position is stored unreduced and is taken modulo the banner count here. For
        // example, position 2001 with 4 banners shows the title of banner 1. An empty banner list
        // would divide by zero.
        title.setText(bannerList.get(fragment.bannerIndex
                % bannerList.size()).getInfotitle());
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    BannerPageListener(InfoListFragment fragment) {
        this.fragment = fragment;
    }
}
