/*
 * Builds the contacts screen: a top bar whose controls depend on the host activity, and two
 * swipeable tabs of child fragments. onActivityCreated runs initTopViews, which sets inSlideMenu
 * and the bar, then initTabs, which wires a private FragmentPagerAdapter into the ViewPager and
 * TabLayout.
 */
package com.eldero.android.product.components.contacts.main;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 通讯录主页
 *
 */
@ContentView(R.layout.contacts_main_activity)
public class ContactsMainFragment extends ContactsBaseFragment {

    @ViewInject(R.id.ac_tab_vp)
    private ViewPager tabViewPager;
    @ViewInject(R.id.ac_tab_layout)
    private TabLayout tabLayout;

    private ContactsPagerAdapter pagerAdapter;


    /**
     * Overwritten by each initTopViews call to match the host activity.
     */
    protected boolean inSlideMenu = true;
    @ViewInject(R.id.top_btn_rl)
    private RelativeLayout topBtnLayout;
    @ViewInject(R.id.top_back_img)
    private ImageView backImage;
    @ViewInject(R.id.top_setting_btn)
    public ImageView settingButton;
    @ViewInject(R.id.top_title_txt)
    private TextView titleText;
    @ViewInject(R.id.top_arrow_back_img)
    private ImageView arrowBackImage;
    @ViewInject(R.id.top_back_rl)
    private RelativeLayout backLayout;


    /**
     * Shows the menu button, back image and settings button inside a SlideMenuActivity, otherwise
     * just the arrow back image; views not shown here keep their layout visibility, and both
     * listeners are attached either way.
     */
    private void initTopViews(){
        if  (getActivity() instanceof SlideMenuActivity) {
            inSlideMenu = true;
        } else {
            inSlideMenu = false;
        }

        if (inSlideMenu) {
            topBtnLayout.setVisibility(View.VISIBLE);
            backImage.setVisibility(View.VISIBLE);
            settingButton.setVisibility(View.VISIBLE);
        } else {
            arrowBackImage.setVisibility(View.VISIBLE);
        }

        titleText.setText("通讯录");
        backLayout.setOnClickListener(new BackClickListener(this));
        topBtnLayout.setOnClickListener(new MenuClickListener(this));

    }

    private void initTabs(){
        // The child fragment manager ties the page fragments to this fragment rather than to the
        // activity.
        pagerAdapter = new ContactsPagerAdapter(getChildFragmentManager());
        tabViewPager.setAdapter(pagerAdapter);
        // Tab labels are taken from the adapter's getPageTitle, so the adapter is attached first.
        tabLayout.setupWithViewPager(tabViewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initTopViews();
        initTabs();
    }

    private class ContactsPagerAdapter extends FragmentPagerAdapter {

        public ContactsPagerAdapter(android.support.v4.app.FragmentManager fm) {
            super(fm);
        }

        // fragment shown on the given page
        @Override
        public Fragment getItem(int position) {
            // Position 0 gives CategoriesFragment and any other position gives ContactsFragment;
            // the adapter calls this only for pages not already held by the manager.
            if (position == 0)
                return new CategoriesFragment();
            else
                return new ContactsFragment();
        }

        // number of pages
        @Override
        public int getCount() {
            // Must agree with getItem and getPageTitle, which only tell position 0 apart from the
            // rest.
            return 2;
        }

        // title of the given page
        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0)
                return "服务热线";
            else
                return "星标号码";
        }
    }

}
