/*
 * Supplies one full-width image page per InfoListEntity to a ViewPager. instantiateItem inflates a
 * fresh ImageView for each page, loads the entity's first image url with "_middle" swapped for
 * "_big" unless the save-flow preference was on at construction, and adds the view to the pager.
 * The added view itself is returned as the page's key, which isViewFromObject compares against and
 * destroyItem removes. Tapping a page starts the activity chosen by ListIntentMethod for that
 * entity.
 */
package com.eldero.android.product.components.base.cardInfoList.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.XImageUtil;
import com.eldero.android.product.components.ListIntentMethod;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;

import java.util.ArrayList;
import java.util.List;

public class CardViewPagerAdapter extends PagerAdapter {

    /**
     * Replaced by reference in the constructor and notifyChanged; getCount and instantiateItem
     * read it directly.
     */
    private List<InfoListEntity> list = new ArrayList<>();
    private Activity activity;
    private SharedPreferences sharedPreferences;
    private Boolean issaveflowopen;

    /**
     * 初始化
     *
     * @param activity
     * @param list
     */
    public CardViewPagerAdapter(Activity activity, List<InfoListEntity> list) {
        this.activity = activity;
        this.list = list;


        /**
         * 是否开启省流量模式
         */
        sharedPreferences = this.activity.getSharedPreferences("config_info", Context.MODE_PRIVATE);
        // A missing key counts as false, so images load unless the setting is stored as on.
        issaveflowopen = sharedPreferences.getBoolean("issetting_saveflowopen", false);
    }

    /**
     * 传数据
     * @param list
     */
    public void notifyChanged(ArrayList<InfoListEntity> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the page view itself, so identity comparison
        // matches a page to its key.
        return view == object;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        final InfoListEntity cardInfoEntity = list.get(position);
        ImageView view = (ImageView) LayoutInflater.from(activity).inflate(R.layout.infolist_item_imageview, null);
        /**
         * 处理图片
         */
        String imageUrl1 = cardInfoEntity.getImageurl();
        String oneImageurl = "";
        // In save-flow mode oneImageurl stays "", so the loader is given an empty url instead of
        // the image address.
        if (!issaveflowopen) {
            if (imageUrl1.indexOf(",") != -1) {
                String[] imageStr = imageUrl1.split(",");
                oneImageurl = imageStr[0].replaceAll("_middle", "_big");
            } else {
                oneImageurl = imageUrl1.replaceAll("_middle", "_big");
            }
        }
        XImageUtil.loadNetImage(oneImageurl, view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null intent means no target activity for this entity, and the tap does
                // nothing; otherwise the result comes back to the activity with request code 3.
                Intent intent = ListIntentMethod.intentActivity(activity, cardInfoEntity, "", "");
                if (intent != null) {
                    activity.startActivityForResult(intent, 3);
                }
            }
        });


        ((ViewPager) container).addView(view);
        // Returning the added view makes it the key passed later to destroyItem and
        // isViewFromObject.
        return view;
    }

}
