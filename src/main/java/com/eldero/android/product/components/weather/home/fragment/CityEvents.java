/*
 * Hosts a ViewPager with one CityWeatherFragment per saved city and keeps the title bar in step
 * with the visible page. onCreateView inflates the layout and wires the views, then calls
 * loadCities, which reads the CacheRecord list through CacheManager and rebuilds the adapter.
 * Several fields are static so that PageChangeListener, ListScrollListener, WeatherDataHandler and
 * PagerHandler can reach the shared background, top bar, city list and handler. Creating a second
 * instance overwrites them.
 */
package com.eldero.android.product.components.weather.home.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.cache.CacheManager;
import com.eldero.android.product.components.cache.CacheRecord;

import java.util.List;

public class CityEvents extends Fragment implements View.OnClickListener {
    public static View backgroundView;
    public static RelativeLayout topBar;
    /**
     * Replaced as a whole by each loadCities call. CityPagerAdapter and PageChangeListener index
     * into it by page position.
     */
    public static List<CacheRecord> cities;
    /**
     * The PagerHandler for this fragment: what 1 reloads the city list, and what 0 jumps to the
     * page given in arg1.
     */
    public static Handler handler;
    public static String resourceId = "";
    public static String currentCityName;
    private View rootView;
    ViewPager viewPager;
    TextView titleText;
    Button backButton;
    private Button setButton;
    /**
     * Position of the visible page. It is kept across reloads so that loadCities can restore it.
     */
    int currentIndex = 0;
    private FragmentPagerAdapter pagerAdapter;
    protected boolean inSlideMenu = true;

    ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);

    @SuppressLint("HandlerLeak")
    private void initListeners() {
        handler = new PagerHandler(this);
        backButton.setOnClickListener(this);
        setButton.setOnClickListener(this);
        viewPager.setOnPageChangeListener(pageChangeListener);
        loadCities();
    }

    @Override
    public void onClick(View v) {
        // The back button opens the slide menu when SlideMenuActivity is the host, and otherwise
        // closes the activity. PageChangeListener also triggers it through performClick.
        if (v.getId() == R.id.weather_backbtn) {
            if (inSlideMenu) {
                SlideMenuActivity slideMenuActivity = (SlideMenuActivity) getActivity();
                slideMenuActivity.showMenu();
            } else {
                getActivity().finish();
            }
        } else if (v.getId() == R.id.weather_setbtn) {
            SlideMenuActivity slideMenuActivity = (SlideMenuActivity) getActivity();
            slideMenuActivity.showSecondaryMenu();
        }
    }

    @Override
    public View onCreateView(LayoutInflater Inflater, ViewGroup Group, Bundle bun) {
        rootView = Inflater.inflate(R.layout.weather_home, null);
        if (getActivity() instanceof SlideMenuActivity) {
            inSlideMenu = true;
        } else {
            inSlideMenu = false;
        }
        initViews();
        // initViews must run first, because initListeners attaches listeners to the buttons and
        // pager found there and loads the cities into those views.
        initListeners();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    final void loadCities() {
        cities = new CacheManager(getActivity(), null).loadList();
        // Clamps the page index after cities are removed. For example, index 3 with two cities
        // left becomes 1. An empty list is not clamped.
        if (currentIndex >= cities.size() && cities.size() > 0) {
            currentIndex = cities.size() - 1;
        }
        titleText.setText(cities.get(currentIndex).getCityName() + "天气");
        // A new adapter is built each time, so the pager rebuilds its pages from the fresh list.
        pagerAdapter = new CityPagerAdapter(getChildFragmentManager());
        // Keeps one page alive on each side, so the neighbouring cities' fragments load their
        // weather before a swipe reaches them.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentIndex);
    }

    @SuppressLint("NewApi")
    private void initViews() {
        backgroundView = rootView.findViewById(R.id.backgroud);
        // The background starts fully transparent. ListScrollListener raises its alpha as a list
        // is pulled, and WeatherDataHandler resets it to zero on each load.
        backgroundView.getBackground().setAlpha(0);
        topBar = (RelativeLayout) rootView.findViewById(R.id.weather_top);
        viewPager = (ViewPager) rootView.findViewById(R.id.pager);
        titleText = (TextView) rootView.findViewById(R.id.weather_title);
        backButton = (Button) rootView.findViewById(R.id.weather_backbtn);
        setButton = (Button) rootView.findViewById(R.id.weather_setbtn);
        if (inSlideMenu) {
            backButton.setBackgroundResource(R.drawable.top_backbtn);
        } else {
            backButton.setBackgroundResource(R.drawable.top_arrow_backbtn_selector);
            setButton.setVisibility(View.GONE);

        }
        Bundle bundle = getArguments();
        // The fragment must be created with arguments, because bundle is dereferenced without a
        // check. A missing resourceid falls back to an empty string.
        resourceId = bundle.getString("resourceid","");
    }

    class CityPagerAdapter extends FragmentPagerAdapter {

        public CityPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return cities.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets its CacheRecord through the cityInfo argument, which
            // CityWeatherFragment reads in onViewCreated.
            Fragment fragment = new CityWeatherFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("cityInfo", cities.get(position));
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public long getItemId(int position) {
            // Pages are tagged by city rather than by position, so a reload after a city is
            // removed does not reattach a page built for another city.
            return cities.get(position).getCityName().hashCode();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }

    }

}
