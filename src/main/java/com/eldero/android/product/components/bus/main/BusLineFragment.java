/*
 * Shows a pager with two tabs under a top bar, and reads its title and a keyword from the fragment
 * arguments. onActivityCreated runs the setup in a fixed order: arguments, top bar, adapter, pager
 * and indicator, then page listeners. The adapter builds one child fragment per tab and gives each
 * one the same arguments Bundle. The page listeners store the selected tab in currentPage, and the
 * map link sends that value on with the keyword. The static tabTitles and pageListener fields are
 * shared by every instance.
 */
package com.eldero.android.product.components.bus.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.cache.StorageConfig;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.thirdgit.viewPagerIndicator.TabPageIndicator;
import com.eldero.android.product.components.independent.smartbus.control.activity.SmartBusMainActivity;
import com.eldero.android.product.components.independent.smartbus.model.entity.ClassifyInfoEntity;

import java.util.ArrayList;

/**
 * Two-tab page (上行/下行): BusLineFragment2 at position 0 and SubwayLineFragment otherwise. Its top
 * bar links to a map for the message keyword.
 */
public class BusLineFragment extends Fragment implements View.OnClickListener {

    private RelativeLayout topBackLayout;
    private ImageView topSettingBtn;
    ImageView topArrowBackImg;
    private RelativeLayout topBtnLayout;
    private TextView topTitleText;
    private TextView mapText;
    private View rootView;
    protected ArrayList<ClassifyInfoEntity> classifyList;
    protected TabPageIndicator tabIndicator;
    protected Fragment currentFragment;
    ViewPager viewPager;
    protected Bundle arguments;
    protected FragmentPagerAdapter pagerAdapter;
    private String title;
    /**
     * Holds SCROLL_STATE_IDLE (0) between gestures. During a drag the page listeners overwrite it
     * with the first pixel offset they see, so any nonzero value means the pager moved.
     */
    int scrollState = ViewPager.SCROLL_STATE_IDLE;
    /**
     * Starts at 0 (the first tab), is updated by ClassifyPageChangeListener, and is passed to the
     * map as "index".
     */
    int currentPage = 0;
    private String message;
    /**
     * This list is static, so all instances share one copy. readArguments replaces it with a new
     * two-entry list each time it runs.
     */
    protected static ArrayList<String> tabTitles;
    /**
     * Optional static callback that is told about each selected page. Both page listeners check it
     * for null before calling it.
     */
    protected static OnClassifyPageSelectedListener pageListener;

    /**
     * Needs rootView from onCreateView and title from readArguments. The settings button is hidden
     * and the map link is shown in its place. Back clicks and map clicks both go to onClick.
     */
    private void initTopBar() {
        classifyList = new ArrayList<ClassifyInfoEntity>();
        topBackLayout = (RelativeLayout) rootView.findViewById(R.id.top_back_rl);
        topArrowBackImg = (ImageView) rootView.findViewById(R.id.top_arrow_back_img);
        topArrowBackImg.setVisibility(View.VISIBLE);
        topBtnLayout = (RelativeLayout) rootView.findViewById(R.id.top_btn_rl);
        topBtnLayout.setVisibility(View.VISIBLE);
        topTitleText = (TextView) rootView.findViewById(R.id.top_title_txt);
        topSettingBtn = (ImageView) rootView.findViewById(R.id.top_setting_btn);
        mapText = (TextView) rootView.findViewById(R.id.tv_map);
        topSettingBtn.setVisibility(View.GONE);
        mapText.setVisibility(View.VISIBLE);
        topTitleText.setText(title);
        topBackLayout.setOnClickListener(this);
        mapText.setOnClickListener(this);
    }

    public void initPagerAdapter() {
        pagerAdapter = new ClassifyPagerAdapter(getChildFragmentManager());
    }

    public void bindPageListener() {
        tabIndicator.setOnPageChangeListener(new ClassifyPageScrollListener(this));
    }

    /**
     * Requires the fragment to have arguments, because a fragment created without them fails on
     * the first getString. If "title" or "message" is missing, that field stays null.
     */
    public void readArguments() {
        arguments = getArguments();
        title = arguments.getString("title");
        message = arguments.getString("message");
        tabTitles = new ArrayList<String>();
        tabTitles.add("上行");
        tabTitles.add("下行");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        StorageConfig.init(StorageConfig.packageName, getActivity());
        // readArguments must run first, because initTopBar shows title and the adapter takes its
        // page count from tabTitles.
        readArguments();
        initTopBar();
        initPagerAdapter();
        // 内容页
        viewPager = (ViewPager) rootView.findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);
        tabIndicator = (TabPageIndicator) rootView.findViewById(R.id.indicator);
        bindPageListener();
        tabIndicator.setViewPager(viewPager);
        // readArguments always adds two titles, so the tab strip is hidden only if tabTitles is
        // changed to hold a single entry.
        if (tabTitles.size() == 1) {
            tabIndicator.setVisibility(View.GONE);
        }
        // This is registered after the ClassifyPageScrollListener from bindPageListener. This
        // listener also stores the selected page in currentPage for the map link.
        tabIndicator.setOnPageChangeListener(new ClassifyPageChangeListener(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.top_back_rl:
                getActivity().finish();
                break;
            case R.id.tv_map:
                // Opens the map with the keyword and the current tab. For example, message "5路" on
                // the second tab gives title "5路地图", keyword "5路", index 1 and maptype 1.
                Intent intent = new Intent(getActivity(), SmartBusMainActivity.class);
                intent.putExtra("type", 2);
                Bundle bundle = new Bundle();
                bundle.putString("title", message + "地图");
                bundle.putString("keyword", message);
                bundle.putInt("index", currentPage);
                bundle.putInt("maptype", 1);
                intent.putExtra("bundle", bundle);
                getActivity().startActivity(intent);

                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates through a context themed with StyledIndicators, so the indicator in the layout
        // takes that style. Because the parent is null, the root's layout params from XML are not
        // applied.
        inflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.StyledIndicators));
        rootView = inflater.inflate(R.layout.bus_activity_classify,
                null);

        return rootView;
    }


    /**
     * Creates a new child fragment each time the pager asks for a page. FragmentPagerAdapter calls
     * getItem only for pages that its fragment manager does not already hold.
     */
    class ClassifyPagerAdapter extends FragmentPagerAdapter {

        public ClassifyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps any position in range. With two titles, position 3 maps to "下行".
            return tabTitles.get(position % tabTitles.size());
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gets BusLineFragment2, and every other position gets SubwayLineFragment.
            // Both receive this fragment's own arguments Bundle, so "position1" and "position2"
            // build up on that one shared object. currentFragment holds the last page created,
            // which need not be the page on screen.
            if (position == 0) {
                currentFragment = new BusLineFragment2();
                arguments.putInt("position1", 0);
            } else {
                currentFragment = new SubwayLineFragment();
                arguments.putInt("position2", 1);
            }
            currentFragment.setArguments(arguments);
            return currentFragment;
        }

        @Override
        public int getCount() {
            return tabTitles.size();
        }
    }

    /**
     * Callback type for the static pageListener; it receives the index of the selected page.
     */
    public interface OnClassifyPageSelectedListener {
        void onPageSelected(int page);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
