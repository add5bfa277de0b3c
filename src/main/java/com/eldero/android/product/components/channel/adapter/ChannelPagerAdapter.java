/*
 * Supplies a ViewPager with one page per ResourceEntity in the list it was given. getCount follows
 * the list size, and getPageTitle shows the entity's resource name. getItem asks a FragmentFactory
 * for the fragment that displays that entity. The list is kept by reference, so changes to it need
 * notifyDataSetChanged before the pager sees them.
 */
package com.eldero.android.product.components.channel.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.eldero.android.product.components.FragmentFactory;
import com.eldero.android.product.components.channel.resource.ResourceEntity;

import java.util.ArrayList;
import java.util.List;

/**
 *description： 资源的适配器
 */
public class ChannelPagerAdapter extends FragmentPagerAdapter {
    private FragmentFactory fragmentFactory;
    /**
     * Holds the fragment most recently built by getItem. FragmentPagerAdapter calls getItem only
     * for pages it has not created yet, so this is not always the page on screen.
     */
    private Fragment currentFragment = new Fragment();
    private List<ResourceEntity> channels = new ArrayList<ResourceEntity>();

    @SuppressLint("HandlerLeak")
    public ChannelPagerAdapter(FragmentManager fm, List<ResourceEntity> channelInfos, Activity applicationContext) {
        super(fm);
        this.channels = channelInfos;
        fragmentFactory = new FragmentFactory(applicationContext, null);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        ResourceEntity item = channels.get(position);
        String name = item.getResourceName();
        return name;
    }

    @Override
    public Fragment getItem(int position) {
        ResourceEntity item = channels.get(position);
        currentFragment = fragmentFactory.createResourceFragment(item);
        return currentFragment;
    }

    @Override
    public int getCount() {
        return channels.size();
    }
}
