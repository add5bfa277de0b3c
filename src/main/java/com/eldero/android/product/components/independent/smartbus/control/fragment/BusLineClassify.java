/*
 * Shows the two directions of a bus line, 上行 and 下行, as tabs: a ViewPager fed by TabPager with a
 * TabPageIndicator above it. prepareParams reads "title" and "message" from the arguments and must
 * run before findView, which shows the title, and before TabPager builds pages, which reuse that
 * arguments bundle. Tab changes are reported to one static listener, and the selected tab is
 * remembered. The map button then opens SmartBusMainActivity with the keyword and that tab index.
 * Dragging past the first tab with no movement can trigger a back click.
 */
package com.eldero.android.product.components.independent.smartbus.control.fragment;

import android.content.Context;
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

import com.eldero.android.R;
import com.eldero.android.platform.config.Constant;
import com.eldero.android.platform.thirdgit.viewPagerIndicator.TabPageIndicator;
import com.eldero.android.product.components.independent.smartbus.control.activity.SmartBusMainActivity;
import com.eldero.android.product.components.independent.smartbus.model.entity.ClassifyInfoEntity;

import java.util.ArrayList;

public class BusLineClassify extends Fragment implements View.OnClickListener {

    /**
     * Static, so it is shared by every instance and rebuilt by each prepareParams call. Its size
     * sets both the tab count and whether the indicator is hidden.
     */
    protected static ArrayList<String> TITLE;
    /********************************************************/
    //跳转页面到该模块是传递的消息时公交线路消息或公交站点消息
    private String title;
    /**
     * The line name from the "message" argument; it is used only for the map screen's title and
     * keyword.
     */
    private String keyword;
    /**
     * Holds the first nonzero pixel offset seen during the current drag. It stays 0 if the page
     * never moved, and is reset to 0 when scrolling goes idle.
     */
    private int max = 0;
    /**
     * Index of the selected tab, passed to the map as "index". It starts at 0, the first tab, and is
     * overwritten with the 0-based position once a page is selected.
     */
    private int page = 0;

    /********************************************************/
    private TextView title_name;
    private ImageView top_setting_btn, content_back;
    private RelativeLayout top_btn_rl, back;
    private TextView tv_map;
    /********************************************************/
    private View root;
    private ViewPager pager;
    /**
     * The fragment's own arguments bundle; TabPager.getItem also writes position keys into it and
     * hands it to both pages.
     */
    protected Bundle bundle;
    protected Fragment fragment;
    protected ArrayList<ClassifyInfoEntity> datalist;
    protected FragmentPagerAdapter adapter;
    protected TabPageIndicator indicator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Wrapping the activity in the StyledIndicators theme lets the inflated indicator pick up
        // that style.
        Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.StyledIndicators);
        // clone the inflater using the ContextThemeWrapper
        LayoutInflater localInflater = inflater.cloneInContext(contextThemeWrapper);
        // inflate the layout using the cloned inflater, not default inflater
        root = localInflater.inflate(R.layout.bus_activity_classify, null);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Constant.initBasePlatform(Constant.PACKAGENAME, getActivity());
        // Order matters: findView shows title and chagePager's adapter uses bundle, and both are
        // filled here.
        prepareParams();
        findView();
        //各个页面
        chagePager();
        //viewpager
        pager = (ViewPager) root.findViewById(R.id.pager);
        pager.setAdapter(adapter);

        indicator = (TabPageIndicator) root.findViewById(R.id.indicator);
        indicatorListener();

        indicator.setViewPager(pager);
        if (TITLE.size() == 1) {
            indicator.setVisibility(View.GONE);
        }
        // Unlike the listener from indicatorListener, this one also saves the selected tab into
        // page, and its idle branch does nothing beyond resetting max.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                page = position;
                if (monPositionChangedListener != null) {
                    monPositionChangedListener.positionSelected(position);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Only the first callback with a nonzero offset is kept, since max is written only
                // while it is 0; for example, offsets 0, 0, 37, 80 leave max at 37.
                if (max == 0) {
                    max = Math.max(max, positionOffsetPixels);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 0 is ViewPager.SCROLL_STATE_IDLE, the end of a drag or settle.
                if (state == 0) {
                    if (max == 0 && pager.getCurrentItem() == 0 && pager.getChildCount() != 1) {
                    }
                    max = 0;
                }
            }
        });

    }

    private void findView() {
        datalist = new ArrayList<>();
        back = (RelativeLayout) root.findViewById(R.id.top_back_rl);
        content_back = (ImageView) root.findViewById(R.id.top_arrow_back_img);
        content_back.setVisibility(View.VISIBLE);
        top_btn_rl = (RelativeLayout) root.findViewById(R.id.top_btn_rl);
        top_btn_rl.setVisibility(View.VISIBLE);
        title_name = (TextView) root.findViewById(R.id.top_title_txt);
        top_setting_btn = (ImageView) root.findViewById(R.id.top_setting_btn);
        tv_map = (TextView) root.findViewById(R.id.tv_map);
        top_setting_btn.setVisibility(View.GONE);
        tv_map.setVisibility(View.VISIBLE);
        // title is null here unless prepareParams has already run.
        title_name.setText(title);
        back.setOnClickListener(this);
        tv_map.setOnClickListener(this);
    }


    /**
     * 为indicator添加监听器
     */
    public void indicatorListener() {
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int pos) {
                if (monPositionChangedListener != null) {
                    monPositionChangedListener.positionSelected(pos);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Same first-offset capture as in the other listener; it feeds the edge-swipe test
                // below.
                if (max == 0) {
                    max = Math.max(max, positionOffsetPixels);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == 0) {
                    // If a drag ends with max still 0 on the first tab of a multi-page pager, the
                    // user pulled past the left edge without moving the page. For example, swiping
                    // right on 上行 keeps every offset at 0, so the back view is clicked.
                    if (max == 0 && pager.getCurrentItem() == 0 && pager.getChildCount() != 1) {
                        //返回上个页面
                        content_back.performClick();
                    }
                    max = 0;
                }
            }
        });
    }

    public void chagePager() {
        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than the activity's.
        adapter = new TabPager(getChildFragmentManager());
    }

    //position回调函数
    public interface onPositionChangedListener {
        void positionSelected(int position); //切换到该页面时
    }

    /**
     * One static slot for all instances. The listener set here stays after this fragment is gone
     * and is replaced by each setonPositionChangedListener call.
     */
    protected static onPositionChangedListener monPositionChangedListener;

    public static void setonPositionChangedListener(onPositionChangedListener onpositionChangedListener) {
        monPositionChangedListener = onpositionChangedListener;
    }

    class TabPager extends FragmentPagerAdapter {

        public TabPager(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Both pages receive the same bundle object, so after both exist it holds position1 =
            // 0 and position2 = 1 along with title and message. fragment keeps only the last page
            // built.
            if (position == 0) {
                fragment = new BusLineSearchUpFragment();
                bundle.putInt("position1", 0);
            } else {
                fragment = new BusLineSearchDownFragment();
                bundle.putInt("position2", 1);
            }
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside TITLE; with two titles, position 3 gives 3 % 2 =
            // 1, which is "下行".
            return TITLE.get(position % TITLE.size());
        }

        @Override
        public int getCount() {
            return TITLE.size();
        }
    }

    // 获取由上个页面传值过来的title和线路名
    public void prepareParams() {
        // getArguments must not be null here, or reading "title" throws.
        bundle = getArguments();
        title = bundle.getString("title");
        keyword = bundle.getString("message");
        TITLE = new ArrayList<>();
        TITLE.add("上行");
        TITLE.add("下行");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back_rl:
                getActivity().finish();
                break;
            case R.id.tv_map:
                Intent mapIntent = new Intent(getActivity(), SmartBusMainActivity.class);
                // type 2 and maptype 1 select the bus-line map in SmartBusMainActivity; index is
                // the tab selected when the button is pressed.
                mapIntent.putExtra("type", 2); //进入busMainActivity标识
                Bundle mapBundle = new Bundle();
                mapBundle.putString("title", keyword + "地图");
                mapBundle.putString("keyword", keyword);
                mapBundle.putInt("index", page);
                mapBundle.putInt("maptype", 1); //进入公交线路地图
                mapIntent.putExtra("bundle", mapBundle);
                getActivity().startActivity(mapIntent);
                break;
        }
    }

}
