/*
 * Keeps a banner card's caption and dot indicator in step with the page its ViewPager shows. On
 * each page selection it reads the matching entity's title into the caption view and asks the list
 * adapter to rebuild the dots with the new page highlighted.
 */
package com.eldero.android.product.components.infolist.adapter;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.android.product.components.infocard.CardItem;

class BannerPageListener implements ViewPager.OnPageChangeListener {

    final TextView titleView;
    final CardItem cardItem;
    final LinearLayout dotsLayout;
    final InfoListAdapter adapter;

    BannerPageListener(InfoListAdapter adapter, TextView titleView, CardItem cardItem, LinearLayout dotsLayout) {
        this.adapter = adapter;
        this.titleView = titleView;
        this.cardItem = cardItem;
        this.dotsLayout = dotsLayout;
    }

    @Override
    public void onPageSelected(int arg0) {
        // The page index is also the entity index, since BannerPagerAdapter builds one page per
        // entity in the same list order.
        titleView.setText(cardItem.getEntities().get(arg0)
                .getInfotitle());
        //圆点
        adapter.showIndicator(arg0, dotsLayout, cardItem
                .getEntities().size(), adapter.activity);
    }

    /**
     * Scroll progress and scroll state are ignored; only the final selected page changes the
     * caption and dots.
     */
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }
}
