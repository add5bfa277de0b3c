/*
 * Pager adapter for a looping image banner. With more than one entity it reports Integer.MAX_VALUE
 * pages and maps each position to an entity by modulo, so swiping wraps around. Each page is an
 * inflated ImageView that loads the entity's first image URL switched to its "_big" variant.
 * PagerImageLoadListener sets the bitmap and PagerItemClickListener handles taps.
 */
package com.eldero.android.product.components.infolist.adapter2;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eldero.android.common.util.ImageLoaderUtils;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
    Activity activity;
    private List<InfoListEntity> items = new ArrayList<>();

    public BannerPagerAdapter(Activity activity, List<InfoListEntity> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // With one or zero entities the count is 1 or 0, so a single image does not loop.
        return items.size() > 1 ? 2147483647 : items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // For example, position 7 with 3 entities maps to entity 1.
        InfoListEntity item = items.get(position % items.size());
        ImageView imageView = (ImageView) LayoutInflater.from(activity).inflate(R.layout.infolist_item_imageview, null);
        String imageurl = item.getImageurl();
        // Only the first comma-separated URL is used. For example, "a_middle.jpg,b_middle.jpg"
        // becomes "a_big.jpg".
        if (imageurl.contains(",")) {
            String[] imagrurls = imageurl.split(",");
            imageurl = imagrurls[0].replaceAll("_middle", "_big");
        } else {
            imageurl = imageurl.replaceAll("_middle", "_big");
        }
        ImageLoaderUtils.loadImage(imageurl, imageView, new PagerImageLoadListener(this));
        imageView.setOnClickListener(new PagerItemClickListener(this, item));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

}
