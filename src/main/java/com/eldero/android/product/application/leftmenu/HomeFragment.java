/*
 * Home tab: a 16:9 auto-scrolling banner pager with one indicator dot per banner, above a grid of
 * channels. onViewCreated sizes the views first, then initAdapters creates the two handlers,
 * passes them to ChannelManager and InfoListBlf, and starts the requests in requestData. Banner
 * lists that reach BannerHandler go through setBanners, which rebuilds the pager adapter and the
 * dots. Channel lists that reach ListHandler are stored in pendingItems and copied into
 * displayItems by refreshGrid. PageChangeListener writes each selected page back into
 * bannerPosition, so the dots follow the pager.
 */
package com.eldero.android.product.application.leftmenu;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.common.util.DensityUtil2;
import com.eldero.android.platform.widget.AutoScrollViewPager;
import com.eldero.android.platform.widget.MyGridView;
import com.eldero.android.product.InjectFragment;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.application.adapter.TabLeftAdapter;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.channel.cache.ChannelEntity;
import com.eldero.android.product.components.channel.cache.ChannelManager;
import com.eldero.android.product.components.infolist.adapter2.BannerPagerAdapter;
import com.eldero.android.product.components.base.infoList.model.InfoListBlf;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 首页
 */
@ContentView(R.layout.product_tab_left)
public class HomeFragment extends InjectFragment implements
        AdapterView.OnItemClickListener {
    @ViewInject(R.id.home_gridview)
    private MyGridView gridView;
    @ViewInject(R.id.home_banner_viewpager)
    private AutoScrollViewPager bannerPager;
    @ViewInject(R.id.home_banner_rl)
    private RelativeLayout bannerLayout;
    @ViewInject(R.id.dian)//进度点
    private LinearLayout indicatorLayout;

    private Handler handler;//用来刷新UI
    /**
     * Receives banner lists and holds the fragment only weakly, unlike ListHandler in handler.
     */
    private HomeFragment.BannerHandler bannerHandler;
    /**
     * Package-private so ListHandler can reload channels from the database when it gets
     * CHANNEL_MESSAGE.
     */
    ChannelManager listLoader;
    protected InfoListBlf infoListModel;
    private TabLeftAdapter gridAdapter;

    /**
     * Static, so every HomeFragment shares it and it outlives the fragment; onItemClick writes it
     * before notifying the adapter.
     */
    public static int selectedIndex=0;//选中显示的gridView
    /**
     * The list the grid shows; it is only changed by refreshGrid.
     */
    private List<ChannelEntity> displayItems = new ArrayList<>();//显示的item
    /**
     * ListHandler replaces this with each channel list it receives, and refreshGrid copies it into
     * displayItems.
     */
    List<ChannelEntity> pendingItems = new ArrayList<>();

    //banner轮播图相关
    protected BannerPagerAdapter bannerAdapter;
    protected List<InfoListEntity> bannerInfos = new ArrayList<InfoListEntity>();
    /**
     * Holds the raw pager position, not the banner index; updateIndicators reduces it modulo the
     * banner count.
     */
    protected int bannerPosition = 0;//在哪个位置的page

    private void initViews(){
        gridView.setFocusable(false);
        int width = DensityUtil2.getScreenWidth(getActivity());
        // For example, a screen 1080 px wide gives 1080*9/16 = 607, because integer division drops
        // the .5.
        int height = width*9/16;//按16:9计算banner高度
        LinearLayout.LayoutParams bannerParams = new LinearLayout.LayoutParams(width, height);
        bannerLayout.setLayoutParams(bannerParams);
        bannerPager.setOnPageChangeListener(pageChangeListener);
        bannerPager.setInterval(4000);
        bannerPager.setSlideBorderMode(1);
    }

    /**
     * 创建handler、数据模块和gridView适配器
     */
    @SuppressLint("HandlerLeak")
    private void initAdapters() {
        // The handlers are created first because ChannelManager and InfoListBlf take them in their
        // constructors.
        handler = new ListHandler(this);
        bannerHandler = new BannerHandler(this);
        listLoader = new ChannelManager(getActivity(), handler);
        infoListModel = new InfoListBlf(getActivity(), bannerHandler);

        //gridView 相关
        gridAdapter = new TabLeftAdapter(displayItems, getActivity());
        gridView.setAdapter(gridAdapter);
        // gridAdapter is set before any request starts, so refreshGrid, which ListHandler calls,
        // never finds it null.
        requestData();
        gridView.setOnItemClickListener(this);
    }

    /**
     * 每次notifyDataSetChanged
     */
    final void refreshGrid() {
        // The list is refilled in place rather than the field being reassigned, so the instance
        // passed to TabLeftAdapter is the one that changes.
        displayItems.clear();//不clear会一直增加
        displayItems.addAll(pendingItems);
        gridAdapter.notifyDataSetChanged();
    }

    /**
     * 请求数据
     */
    private void requestData() {
        // Banners are applied only when BannerHandler gets BANNER_LIST or 456, and the grid only
        // when ListHandler gets 123.
        infoListModel.getBannerInfoList("712", 1);
        listLoader.loadChannelsFromDb();
        infoListModel.requestInfoList("712", 1, "", "", "", 1, true);
        listLoader.requestDesktopChannels();
    }

    /**
     * gridView选中某个
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
        // The same position also selects the entity sent in the intent below, so it indexes
        // displayItems.
        selectedIndex= position;
        gridAdapter.notifyDataSetChanged();//调用适配器的getView

        Intent intent = new Intent(getActivity(), WrapFragmentActivity.class);
        intent.putExtra("from", "home");
        intent.putExtra("baseFrameEntity",displayItems.get(selectedIndex));
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-scroll starts here and stops in onStop under the same flag, which keeps the two
        // calls paired.
        if(AppConfig.splashEnabled){
            bannerPager.startAutoScroll();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(AppConfig.splashEnabled){
           bannerPager.stopAutoScroll();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views are sized and the page listener attached before initAdapters sends any request
        // that could lead to setBanners.
        initViews();
        initAdapters();
    }

    /**
     * 得到banner数据后设置适配器, 并刷新小点
     */
    public void setBanners(List<InfoListEntity> data) {
        bannerInfos = data;
        bannerAdapter = new BannerPagerAdapter(getActivity(),bannerInfos);
        bannerPager.setAdapter(bannerAdapter);
        // A single banner stays on the default page. With more banners the pager starts at
        // 500*size; for 3 banners that is 1500, and 1500 % 3 = 0, so the start page matches dot 0.
        if(bannerInfos.size()>1){
            bannerPager.setCurrentItem(500*bannerInfos.size());
        }
        // Reset so that dot 0 is lit, to match the start page chosen above.
        bannerPosition = 0;
        updateIndicators();
    }

    public ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);

    public void updateIndicators() {
        indicatorLayout.removeAllViews();
        TextView[] dots = new TextView[bannerInfos.size()];//确定多少个dot
        // Without an activity the layout is cleared but no dots are added.
        if (getActivity() != null) {
            // With an empty list the loop body never runs, so the modulo below is never taken with
            // a size of 0.
            for (int j = 0; j < bannerInfos.size(); j++) {
                TextView textView = new TextView(getActivity());
                // Each dot is 12x8 dp with a 2 dp right margin, converted to px through
                // DensityUtil2.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil2.dip2px(getActivity(),12), DensityUtil2.dip2px(getActivity(),8));
                params.setMargins(0, 0, DensityUtil2.dip2px(getActivity(),2F), 0);//设置外边距 右边2
                textView.setLayoutParams(params);
                dots[j] = textView;
                // For example, with bannerPosition 1501 and 3 banners, 1501 % 3 = 2: the third dot
                // gets radio and the others get radio_select.
                if (j == (bannerPosition % bannerInfos.size()))//第一次bannerPosition =0 会走这里
                    dots[j].setBackgroundResource(R.drawable.radio);
                else
                    dots[j].setBackgroundResource(R.drawable.radio_select);
                indicatorLayout.addView(dots[j]);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Queued messages are dropped so that none of them is handled after the fragment is
        // destroyed.
        bannerHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 接到banner数据 然后设置进adapter, 设置进bannerInfos, 显示小点
     */
    static class BannerHandler extends Handler {
        /**
         * Weak so that a queued message does not keep the fragment reachable; handleMessage
         * returns once the fragment has been collected.
         */
        WeakReference<HomeFragment> fragmentRef;//弱引用

        BannerHandler(HomeFragment fragment) {
            this.fragmentRef = new WeakReference<HomeFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            HomeFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            int what = msg.what;
            // Two codes carry a banner list: BANNER_LIST as a Serializable under "infolist" in the
            // bundle, and 456 in msg.obj. A null or empty list is ignored in both cases, so the
            // current banners stay.
            if (what == InfoListBlf.BANNER_LIST) {
                Bundle data = msg.getData();
                List<InfoListEntity> banners = (List<InfoListEntity>) data.getSerializable("infolist");
                if (banners!=null && banners.size() > 0) {
                    fragment.setBanners(banners);
                }
            } else if (what == 456) {
                List<InfoListEntity> banner = (List<InfoListEntity>) msg.obj;
                if (banner!=null && banner.size() > 0) {
                    fragment.setBanners(banner);
                }
            }
        }
    }

}
