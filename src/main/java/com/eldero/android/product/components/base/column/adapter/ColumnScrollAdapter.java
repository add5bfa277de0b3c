/*
 * Adapts a list of ColumnEntity items into pager pages. The page count and titles come straight
 * from the list, and each page's fragment comes from FragmentFactory for the entity at that
 * position.
 */
package com.eldero.android.product.components.base.column.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.eldero.android.product.components.FragmentFactory;
import com.eldero.android.product.components.base.column.model.ColumnEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 多级分类适配器
 *
 */
public class ColumnScrollAdapter extends FragmentPagerAdapter {
    private FragmentFactory fragmentFactory;
    /**
     * Replaced by the constructor's list. Because it is assigned, not copied, the adapter reads
     * the caller's list object.
     */
    private List<ColumnEntity> classifyList = new ArrayList<>();
    /**
     * Holds only the fragment returned by the latest getItem call; the blank Fragment it starts
     * with is overwritten there.
     */
    private Fragment  fragment = new Fragment();

    @SuppressLint("HandlerLeak")
    public ColumnScrollAdapter(FragmentManager fm, List<ColumnEntity> list, Activity activity) {
        super(fm);
        classifyList = list;
        fragmentFactory = new FragmentFactory(activity, null);
    }

    @Override
    public Fragment getItem(int position) {
        ColumnEntity entity = classifyList.get(position);
        // The factory chooses the fragment from the entity, so the page content depends only on
        // that entity.
        fragment = fragmentFactory.getfromClassify(entity);
        return fragment;
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return classifyList.get(position).getResourceName();
    }


    @Override
    public int getCount() {
        return classifyList.size();
    }


}
