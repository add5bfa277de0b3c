/*
 * Supplies one image page per entity to a banner ViewPager. Each page is inflated from a layout
 * and given the entity's image URL, or an empty URL when the data-saving flag in the config_info
 * preferences is on. Each page also gets a click listener that opens its entity. Pages are added
 * to and removed from the pager directly, and the page view doubles as its own key.
 */
package com.eldero.android.product.components.infolist.adapter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eldero.android.common.util.ImageUtil;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
    private List<InfoListEntity> items = new ArrayList<>();
    Activity activity;
    private Boolean saveFlowOpen;
    private SharedPreferences preferences;
    public BannerPagerAdapter(Activity context, List<InfoListEntity> items) {
        this.activity = context;
        this.items = items;
        preferences = context
            .getSharedPreferences("config_info", 0);
        // Read once per adapter; InfoListAdapter builds a new one on every bind, so a changed
        // setting shows on the next bind.
        saveFlowOpen = preferences.getBoolean("issetting_saveflowopen", false);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself as the key, so an identity check matches
        // each view to its key.
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(View view, int position) {
        InfoListEntity entity = items.get(position);
        ImageView v = (ImageView) LayoutInflater.from(activity).inflate(R.layout.infolist_item_imageview, null);
        String imageUrl = entity.getImageurl();
        // Otherwise only the first of comma-separated URLs is used and _middle is swapped for
        // _big, e.g. "a_middle.jpg,b_middle.jpg" becomes "a_big.jpg".
        if (saveFlowOpen) {
            imageUrl = "";
        } else if (imageUrl.indexOf(",") != -1) {
            imageUrl = imageUrl.split(",")[0].replaceAll("_middle", "_big");
        } else {
            imageUrl = imageUrl.replaceAll("_middle", "_big");
        }
        ImageUtil.display(imageUrl, v);
        v.setOnClickListener(new ArticleClickListener(this, entity));
        ViewPager mViewPager = (ViewPager) view;
        // The page must be added here; destroyItem removes this same view when the pager discards
        // the page.
        mViewPager.addView(v);
        return v;
    }

}
