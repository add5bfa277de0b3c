/*
 * Hosts the bus feature as a four-tab ViewPager (nearby, stations, lines, transfers) with a
 * TabPageIndicator and a title bar naming the city from the fragment arguments. onCreateView
 * inflates the layout under the StyledIndicators theme. onActivityCreated then finds the views,
 * reads the "city" argument, fills the tab titles, configures the top bar, builds the adapter and
 * attaches the pager and indicator. The order matters: initViews creates the lists that initData
 * fills, and setupTopBar needs the city that initData reads.
 */
package com.eldero.android.product.components.bus.main;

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
import com.eldero.android.product.components.independent.smartbus.model.entity.ClassifyInfoEntity;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.bus_main_activity)
public class BusMainFragment2 extends Fragment implements View.OnClickListener {

    private View rootView;

	public static interface PageSelectListener {
        public void onPageSelected(int index);
    }

    protected ArrayList<ClassifyInfoEntity> classifies;

    /**
     * Static, so it is shared by all instances; initViews replaces it with a fresh list each time
     * the view is set up, and the adapter reads it for titles and count.
     */
    protected static ArrayList<String> tabTitles;

    protected static PageSelectListener pageListener;
    protected TabPageIndicator indicator;

    protected Bundle arguments;
    ViewPager viewPager;
    protected Fragment currentFragment;
    protected FragmentPagerAdapter adapter;
    ImageView backButton;
    private RelativeLayout btnLayout;
    private ImageView settingButton;
    private RelativeLayout topLayout;
    private RelativeLayout backLayout;
    private TextView titleText;
    int currentPage = 0;
    protected boolean topVisible = true;
    protected boolean backVisible = true;

    private String city;

    private void initViews() {
        topLayout = (RelativeLayout) rootView.findViewById(R.id.top_rl);
        // These lists must exist before initData adds titles, otherwise add would hit null.
        tabTitles = new ArrayList<String>();
        classifies = new ArrayList<ClassifyInfoEntity>();
        backLayout = (RelativeLayout) rootView.findViewById(R.id.top_back_rl);
        backButton = (ImageView) rootView.findViewById(R.id.top_back_img);
        titleText = (TextView) rootView.findViewById(R.id.top_title_txt);
        settingButton = (ImageView) rootView.findViewById(R.id.top_setting_btn);
        btnLayout = (RelativeLayout) rootView.findViewById(R.id.top_btn_rl);
    }

    private void setupTopBar() {
        // The whole top bar is hidden even though its children are made visible and given click
        // listeners.
        topLayout.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        btnLayout.setVisibility(View.VISIBLE);
        settingButton.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(this);
        btnLayout.setOnClickListener(this);
        // With city "X" the title reads "X公交".
        titleText.setText(city + "公交");
    }

    public void initAdapter() {
        adapter = new BusPagerAdapter(getChildFragmentManager());
    }

    class BusPagerAdapter extends FragmentPagerAdapter {

        public BusPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        // Page title
        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside the list; with four titles, position 5 maps to
            // index 1.
            return tabTitles.get(position % (tabTitles.size()));
        }

        // Page fragment: 1 nearby, 2 stations, 3 lines, 4 transfers
        @Override
        public Fragment getItem(int position) {
            // Pager positions start at 0 and page ids at 1; getCount returns the four titles added
            // by initData, so only ids 1 to 4 occur.
            int fragmentId = position + 1;
            if (fragmentId == 1) {
                currentFragment = new BusNearFragment();
            } else if (fragmentId == 4) {
                currentFragment = new TransitSearchFragment();
            } else if (fragmentId == 2) {
                currentFragment = new StationSearchFragment();
            } else if (fragmentId == 3) {
                currentFragment = new BusSearchFragment();
            }

            if (arguments == null) {
                arguments = new Bundle();
            }
            // Pages receive the host's arguments, so they see "city" as well as "position" set to
            // this page id.
            arguments.putInt("position", fragmentId);
            currentFragment.setArguments(arguments);
            return currentFragment;

        }

        // Page count
        @Override
        public int getCount() {
            return tabTitles.size();
        }

    }

    public void initPageListener() {
        indicator.setOnPageChangeListener(new PagerListenerOwnerB(this));
    }
    
    public void initData() {
    	arguments = getArguments();
        // The fragment must be created with arguments that contain "city"; without arguments
        // getString is called on null.
        city = arguments.getString("city");
        tabTitles.add("附近");
        tabTitles.add("站点");
        tabTitles.add("线路");
        tabTitles.add("换乘");
    }

    @SuppressWarnings("deprecation")
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        StorageConfig.init(StorageConfig.packageName, getActivity());
        initViews();
        initData();
        setupTopBar();
        initAdapter();
        viewPager = (ViewPager) rootView.findViewById(R.id.pager);
        // The adapter is attached before the indicator is bound, so the indicator can read the
        // page titles.
        viewPager.setAdapter(adapter);
        indicator = (TabPageIndicator) rootView.findViewById(R.id.indicator);
        initPageListener();
        indicator.setViewPager(viewPager);
        // The indicator is hidden only when there is a single tab; initData always adds four, so
        // it stays shown here.
        if (tabTitles.size() == 1) {
            indicator.setVisibility(View.GONE);
        }
        indicator.setOnPageChangeListener(new PagerListenerOwnerA(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.top_back_rl) {
            boolean b = backVisible;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Cloning the inflater with the theme wrapper applies the StyledIndicators style to the
        // inflated tab indicator.
        LayoutInflater localInflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.StyledIndicators));
        rootView = localInflater.inflate(R.layout.bus_activity_classify, null);
        return rootView;
    }
}
