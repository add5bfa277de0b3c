/*
 * Fragment that shows an info list, with an optional banner carousel as its header,
 * pull-to-refresh, load-more and a no-network prompt bar. onActivityCreated drives setup in a
 * fixed order: read arguments, build views, create the handler, the InfoListBlf request object
 * (built with that handler), the adapter and the listeners, then fire the first requests and bind
 * NetworkStateService. The flags refreshing and isLoadMore are shared state. They decide whether a
 * list result replaces or extends infoList in showInfoList, and which paging cursor
 * requestNextPage sends. setBannerList replaces the banner adapter and rebuilds the indicator
 * dots.
 */
package com.eldero.android.product.components.infolist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.common.util.DensityUtil2;
import com.eldero.android.common.util.NetworkUtils2;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.platform.widget.AutoScrollViewPager;
import com.eldero.android.platform.widget.TopPromptMessage;
import com.eldero.android.product.InjectFragment;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.application.control.receiver.NetworkStateService;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.base.infoList.model.InfoListBlf;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.infolist.adapter2.BannerPagerAdapter;
import com.eldero.android.product.components.infolist.adapter2.InfoListAdapter2;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.infolist)
@SuppressLint({"NewApi", "HandlerLeak"})
public class InfoListFragment2 extends InjectFragment implements
        View.OnClickListener, TopPromptMessage.RightImgClickListener {

    // Injected views
    @ViewInject(R.id.top_back_rl)
    private RelativeLayout backLayout;
    @ViewInject(R.id.top_back_img)
    private ImageView backImage;
    @ViewInject(R.id.top_arrow_back_img)
    private ImageView arrowBackImage;
    @ViewInject(R.id.top_btn_rl)
    private RelativeLayout buttonLayout;
    @ViewInject(R.id.top_setting_btn)
    private ImageView settingButton;
    @ViewInject(R.id.top_rl)
    private RelativeLayout topLayout;
    @ViewInject(R.id.top_title_txt)
    private TextView titleText;
    @ViewInject(R.id.list)
    SingleLayoutListView listView;
    @ViewInject(R.id.list_nodata_layout)
    LinearLayout noDataLayout;
    @ViewInject(R.id.list_search)
    private View searchView;
    @ViewInject(R.id.list_topmessage)
    TopPromptMessage topPromptMessage;

    // Data fields
    protected String resourceId = "";
    // topId, orderId and time form the paging cursor; each request resets them to "" and only
    // load-more fills them from the last loaded item.
    protected String topId = "";
    protected String orderId = "";
    protected String time = "";
    // 1 pages by topId and orderId, 2 pages by time; the default is 1 here and for a missing
    // "orderType" argument.
    protected int orderType = 1;
    protected List<InfoListEntity> infoList = new ArrayList<InfoListEntity>();
    protected List<InfoListEntity> bannerList = new ArrayList<InfoListEntity>();
    // Used for both the banner request and requestFirstPage, not only for banners.
    protected String bannerId = "";
    // Only ever set to 1 (refresh) or 2 (load more), never incremented; the cursor fields carry
    // the position instead.
    protected int pageIndex = 1;
    // Current banner; refreshDots takes it modulo bannerList.size(), so it can grow past the list
    // size.
    protected int bannerIndex = 0;
    protected String title;
    // Index in infoList that markItemRead replaces; a negative value skips the replacement.
    protected int listPosition;

    // Function fields
    protected InfoListAdapter2 listAdapter;
    protected BannerPagerAdapter bannerAdapter;
    public Handler handler;
    protected InfoListBlf infoListBlf;

    // Banner
    protected View bannerView;
    protected AutoScrollViewPager bannerPager;
    protected TextView bannerText;
    protected RelativeLayout bannerLayout;
    protected LinearLayout dotsLayout;

    // Control fields
    protected boolean refreshing = true;
    protected boolean isLoadMore = false;
    protected boolean requesting = false;

    // Network state service
    NetworkStateService networkService;

    // Aux fields
    boolean loadingMore = false;
    // Until this is true, showInfoList leaves the no-data layout as it is.
    boolean showNoData = false;
    // Only the value 1 shows the search view.
    private int searchMode = 0;
    private String defaultText = "哈哈";
    // isRootPage and isInSlideMenu are recomputed in onViewCreated, which runs before initViews
    // reads them.
    protected boolean isRootPage = true;
    protected boolean isInSlideMenu = true;

    // Needs readArguments first, because resourceId and title are read here.
    private void initViews() {
        listView.setCanLoadMore(true);
        listView.setAutoLoadMore(true);
        listView.setCanRefresh(true);
        listView.setMoveToFirstItemAfterRefresh(false);
        listView.setDoRefreshOnUIChanged(false);

        if (searchMode == 1) {
            searchView.setVisibility(View.VISIBLE);
        }

        // Must run before addHeaderView, since bannerView is created there; once the header is
        // added, list positions are shifted by one.
        initBanner();
        // 广告位
        if (!resourceId.equals("11") && !resourceId.equals("10")) {
            listView.addHeaderView(bannerView);
        }

        // 标题
        titleText.setText(title);
        // 判断是否在根页,在则显示状态栏
        if (isRootPage) {
            topLayout.setVisibility(View.VISIBLE);
        } else {
            topLayout.setVisibility(View.GONE);
        }
        // 判断是否在侧滑中,在就加载按钮
        if (isInSlideMenu) {
            buttonLayout.setVisibility(View.VISIBLE);
            backImage.setVisibility(View.VISIBLE);
            settingButton.setVisibility(View.VISIBLE);
        } else {
            arrowBackImage.setVisibility(View.VISIBLE);
        }

        topPromptMessage.setRightImgClickListener(this);
    }

    /**
     * 初始化广告轮播
     */
    private void initBanner() {
        bannerView = LayoutInflater.from(getActivity()).inflate(
                R.layout.infolist_item_viewpager, null);
        bannerPager = (AutoScrollViewPager) bannerView
                .findViewById(R.id.infolist_banner_viewpager);
        bannerText = (TextView) bannerView
                .findViewById(R.id.infolist_banner_text);
        bannerLayout = (RelativeLayout) bannerView
                .findViewById(R.id.infolist_banner_rl);
        dotsLayout = (LinearLayout) bannerView.findViewById(R.id.dian);
        // The banner box is full screen width at 16:9, in integer math: a width of 1080 gives
        // 1080*9/16 = 607.
        int width = DensityUtil2.getScreenWidth(getActivity());
        int ht = width * 9 / 16;
        RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(width, ht);
        bannerLayout.setLayoutParams(para);

        bannerPager.setOnPageChangeListener(pageChangeListener);
        // AppConfig.splashDurationMillis is the time between automatic page changes.
        bannerPager.setInterval(AppConfig.splashDurationMillis);
        bannerPager.setSlideBorderMode(1);
    }

    /**
     * 刷新轮播圆点
     */
    public void refreshDots() {
        // All dots are rebuilt: one 4dp square per banner, with a 4dp right margin. With 3 banners
        // and bannerIndex 4, dot 4 % 3 = 1 is selected. An empty bannerList skips the loop, so the
        // modulo by zero is never reached.
        dotsLayout.removeAllViews();
        TextView[] dotViews = new TextView[bannerList.size()];
        int w;
        for (int i = 0; i < bannerList.size(); i++) {
            if (getActivity() != null) {
                w = DensityUtil2.dip2px(getActivity(), 4.0F);
                TextView dv = new TextView(getActivity());
                LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(w, w);
                para.setMargins(0, 0, w, 0);
                dv.setLayoutParams(para);
                dotViews[i] = dv;

                if (i == bannerIndex % bannerList.size()) {
                    dotViews[i]
                            .setBackgroundResource(R.drawable.infolist_banner_select);
                } else {
                    dotViews[i]
                            .setBackgroundResource(R.drawable.infolist_banner_normal);
                }
                dotsLayout.addView(dotViews[i]);
            }
        }
    }

    /**
     * 读取参数
     */
    @SuppressLint("ResourceAsColor")
    public void readArguments() {
        // Without a bundle the field defaults stay; missing keys fall back to "" or orderType 1.
        Bundle bundle = getArguments();
        if (null != bundle) {
            resourceId = bundle.getString("resourceid", "");
            LogUtil.d("prepareParams: " + resourceId);
            title = bundle.getString("title", "");
            orderType = bundle.getInt("orderType", 1);
            bannerId = bundle.getString("bannerid", "");
        }
    }

    /**
     * 按轮播栏目请求列表
     */
    public void requestFirstPage() {
        // Always page 1 with an empty cursor. It uses bannerId instead of resourceId and passes
        // true as the last flag, where requestNextPage passes false.
        topId = "";
        orderId = "";
        time = "";
        infoListBlf.requestInfoList(bannerId, orderType,
                topId, orderId, time, 1, true);
    }

    /**
     * 请求列表
     */
    public void requestNextPage() {
        // Set on every call, including refreshes.
        loadingMore = true;
        topId = "";
        orderId = "";
        time = "";
        // 是否在刷新
        if (refreshing) {
            // A refresh always asks for page 1 with an empty cursor.
            pageIndex = 1;
        } else if (isLoadMore) { // 否则为加载更多
            // E.g. a last item with topId 7 and orderId 42 sends "7" and "42"; an empty list sends
            // an empty cursor with pageIndex 2.
            if (orderType == 1 && infoList.size() > 0) { // 按排序号分页
                topId = "" + infoList.get(infoList.size() - 1).getTopId();
                orderId = "" + infoList.get(infoList.size() - 1).getOrderId();
            }
            if (orderType == 2 && infoList.size() > 0) { // 按时间分页
                time = infoList.get(infoList.size() - 1).getTime();
            }
            // When neither flag is set, pageIndex keeps its previous value.
            pageIndex = 2;
        }
        infoListBlf.requestInfoList(resourceId, orderType, topId, orderId,
                time, pageIndex, false);
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        // The flags are set before the requests so the result handling treats them as a refresh
        // and replaces the list.
        requesting = true;
        refreshing = true;
        isLoadMore = false;
        listView.goRefresh();
        // Four requests in order: banners by bannerId, the list by resourceId, the first page by
        // bannerId, then page 1 via requestNextPage.
        infoListBlf.getBannerInfoList(bannerId, orderType);// 获取轮播列表
        infoListBlf.getInfoList(resourceId, orderType);
        requestFirstPage();
        requestNextPage();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The order matters: arguments feed initViews, initViews prepares listView before
        // initComponents sets its adapter, and infoListBlf must exist before refreshData.
        readArguments();
        initViews();
        initComponents();
        refreshData();

        bindNetworkService();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 阅读过之后返回,变更已读状态
        if ((resultCode == 33 || resultCode == 44) && data != null) {
            String result = data.getStringExtra("result");
            if ("readok".equals(result)) {
                markItemRead(data);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.top_back_rl) { // 左上角菜单栏按钮,根据是否在侧滑菜单中来控制如何处理
            // 在侧滑菜单中执行，滑动打开侧滑菜单
            if (isInSlideMenu) {
                ((SlideMenuActivity) getActivity()).toggle();
            } else { // 不在侧滑菜单执行退出当前页面
                getActivity().finish();
            }
        } else if (v.getId() == R.id.top_btn_rl) { // 右上角固定按钮
            // The type check guards the cast, so hosts other than SlideMenuActivity ignore this
            // button.
            if (getActivity() instanceof SlideMenuActivity) {
                ((SlideMenuActivity) getActivity()).showSecondaryMenu();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // networkService is set only once the service is connected; the listener is removed before
        // unbinding.
        if (networkService != null) {
            networkService.removeNetworkListener(networkConnection.listener);
            getActivity().unbindService(networkConnection);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops pending handler messages so none are handled while the fragment is paused.
        handler.removeCallbacksAndMessages(null);

        // Auto scroll is started and stopped only when AppConfig.splashEnabled is set, which keeps
        // onResume, onPause and onStop symmetric.
        if (AppConfig.splashEnabled) {
            bannerPager.stopAutoScroll();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (AppConfig.splashEnabled) {
            bannerPager.startAutoScroll();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (AppConfig.splashEnabled) {
            bannerPager.stopAutoScroll();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs before onActivityCreated, so initViews sees these values.
        if (getActivity() instanceof SlideMenuActivity) {
            this.isInSlideMenu = true;
        } else {
            this.isInSlideMenu = false;
        }
        if (getParentFragment() == null) {
            this.isRootPage = true;
        } else {
            this.isRootPage = false;
        }
    }

    /**
     * 加载列表
     *
     * @param infoList
     */
    protected void showInfoList(List<InfoListEntity> infoList) {
        // A refresh swaps in the passed list itself; a load-more appends to it; with neither flag
        // set infoList is kept but still handed to the adapter.
        if (refreshing) {// 如果是刷新操作，则直接替换原始数据
            this.infoList = infoList;
        } else if (isLoadMore) {// 如果是加载更多，则将数据追加至原始数据尾部
            this.infoList.addAll(infoList);
        }
        // 设置没有数据的界面是否显示
        if (showNoData) {
            // Any banner is enough to hide the no-data layout, even when the list itself is empty.
            if (this.infoList.size() > 0 || bannerList.size() > 0) {
                noDataLayout.setVisibility(View.GONE);
            } else {
                noDataLayout.setVisibility(View.VISIBLE);
            }
        }
        listAdapter.setData(this.infoList);
    }

    /**
     * 绑定网络状态事件服务
     */
    public void bindNetworkService() {
        // Shows the prompt for the current state right away; later changes arrive through the
        // service listener.
        if (!NetworkUtils2.isNetworkAvailable(getActivity())) {
            topPromptMessage.setVisibility(View.VISIBLE);
            topPromptMessage.showPrompt(R.color.prompt_bg_color2,
                    R.drawable.prompt_gantanhao, "当前无网络连接，请检查网络设置",
                    R.color.prompt_text_color2, R.drawable.prompt_chahao);
        } else {
            topPromptMessage.setVisibility(View.GONE);
        }
        Intent intent = new Intent(getActivity(), NetworkStateService.class);
        // networkConnection is assigned at construction, so this check always holds once the
        // fragment exists.
        if (networkConnection != null)
            getActivity().bindService(intent, networkConnection,
                    Activity.BIND_AUTO_CREATE);
    }

    @SuppressLint("HandlerLeak")
    public void initComponents() {
        // The handler must exist before InfoListBlf, which is built with it.
        handler = new InfoHandler(this);
        infoListBlf = new InfoListBlf(getActivity(), handler);
        // The adapter starts from the current infoList reference; showInfoList later passes
        // replacement lists through setData.
        listAdapter = new InfoListAdapter2(infoList, getActivity(), title);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnRefreshListener(new PullRefreshListener2(this));
        listView.setOnLoadListener(new LoadMoreListener2(this));
        searchView.setOnClickListener(new ResourceClickListener(this));
        backLayout.setOnClickListener(this);
        buttonLayout.setOnClickListener(this);
    }

    /**
     * TopPromptMessage 点击事件,为隐藏方法
     *
     * @param tag
     */
    @Override
    public void onRightImgClick(String tag) {
        // Only the tag "hide" is acted on; any other tag leaves the prompt visible.
        if ("hide".equals(tag)) {
            topPromptMessage.setVisibility(View.GONE);
        }
    }

    // These listener fields are built during construction, before any lifecycle callback, and each
    // keeps a reference to this fragment.
    protected AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(
            InfoListFragment2.this);

    private NetworkServiceConnection2 networkConnection = new NetworkServiceConnection2(
            InfoListFragment2.this);

    /**
     * 轮播页面切换监听
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);

    /**
     * 设置轮播数据源及轮播图点
     *
     * @param iList
     */
    protected void setBannerList(List<InfoListEntity> iList) {
        // A new adapter is created on every call. With more than one banner the pager starts at
        // size*500, a multiple of the size (4 banners start at item 2000), which leaves room to
        // swipe backward.
        bannerList = iList;
        bannerAdapter = new BannerPagerAdapter(getActivity(), bannerList);
        bannerPager.setAdapter(bannerAdapter);
        if (bannerList.size() > 1) {
            bannerPager.setCurrentItem(bannerList.size() * 500);
        }
        bannerIndex = 0;
        // Element 0 is read only when iList has items.
        if (bannerList.size() > 0) {
            bannerText.setText(bannerList.get(bannerIndex).getInfotitle());
        }
        // Dots are rebuilt here so their count follows the new list.
        refreshDots();
    }

    public void markItemRead(Intent intent) {
        // The "listEntity" extra is the read item; only an entity marked read is reported via
        // infoListBlf.isRead and written back over the entry at listPosition.
        InfoListEntity entity = (InfoListEntity) intent
                .getSerializableExtra("listEntity");
        if (entity.isRead()) { // 该条阅读过了..
            infoListBlf.isRead(entity.getInfoId());
            if (listPosition >= 0) {
                infoList.remove(listPosition);
                infoList.add(listPosition, entity);
                listAdapter.notifyDataSetChanged();
            }
        }
    }
}
