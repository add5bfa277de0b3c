/*
 * Shows a list of card items, first read from the local database and then from the server, with
 * pull-down refresh and automatic load-more. onViewCreated picks the header mode from the host,
 * and onActivityCreated then builds the view, the handler, the list and the network watcher in
 * that order. The helper listener classes hold a back reference and change this fragment's
 * package-level state (loadMode, page, dataList) before calling requestPage. Results come back
 * through ListMessageHandler, which calls showData to replace or extend dataList.
 */
package com.eldero.android.product.components.cardlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.common.util.NetworkUtils2;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.platform.widget.TopPromptMessage;
import com.eldero.android.product.InjectFragment;
import com.eldero.android.product.application.control.receiver.NetworkStateService;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.infolist.adapter.InfoListAdapter;
import com.eldero.android.product.components.infocard.CardItem;
import com.eldero.android.product.components.infocard.CardManager;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * @describe 用于展示服务端配置信息卡片数据的Fragment, 通过传递不同的参数可实现数据的差异化展示
 */
@ContentView(R.layout.card_infolist)
public class CardInfoListFragment extends InjectFragment implements TopPromptMessage.RightImgClickListener {
    /**
     * These view fields are filled by xUtils injection from the card_infolist layout named in
     * ContentView, so they must not be used before the view exists.
     */
    @ViewInject(R.id.top_back_rl)
    private RelativeLayout topBackLayout;// 顶部返回按钮
    @ViewInject(R.id.top_back_img)
    private ImageView topBackImage;// 顶部左上角图标
    @ViewInject(R.id.top_arrow_back_img)
    private ImageView topArrowBackImage;
    @ViewInject(R.id.top_setting_btn)
    public ImageView settingButton;// 顶部设置按钮
    @ViewInject(R.id.top_rl)
    public RelativeLayout topLayout;
    @ViewInject(R.id.top_btn_rl)
    public RelativeLayout topBtnLayout;
    @ViewInject(R.id.top_title_txt)
    public TextView titleText;// 顶部栏标题
    @ViewInject(R.id.card_list_nodata)
    LinearLayout noDataLayout;// 没有信息数据的提示框
    @ViewInject(R.id.card_list)
    SingleLayoutListView listView;// 信息列表控件
    @ViewInject(R.id.list_topmessage)
    public TopPromptMessage topPromptMessage;// 顶部的提示框

    private InfoListAdapter adapter;// Listview的适配器

    Handler handler;// 接口回调用到的Handler，用于做数据显示处理
    private CardManager requester;// 从接口或者数据库获取数据的对象
    protected String title;// 顶部标题
    NetworkStateService networkService;

    /**
     * showData replaces this list on refresh and appends to it on load-more, then hands it to the
     * adapter again.
     */
    ArrayList<CardItem> dataList = new ArrayList<CardItem>();// 遍历的数据源
    protected String lastId = "";// 下一页起始数据的参数
    /**
     * The refresh and load-more listeners set this before requestPage, and showData and
     * ListMessageHandler read it to choose between replacing and appending.
     */
    protected int loadMode = 1;// 下拉刷新模式，1为下拉刷新，2为上拉加载更多
    /**
     * Reset to 1 on refresh, raised by LoadMoreListener, and lowered again by ListMessageHandler
     * when a load-more request fails; loadData passes it to the database read.
     */
    protected int page = 1;// 服务端分页值,当前展示数据的页数
    /**
     * ItemClickListener sets this to the tapped list position minus one.
     */
    int clickedPosition = 0;// 点击的条目的下标

    /**
     * Set by the first server result; until then showData does not show the no-data box, even for
     * an empty list.
     */
    boolean loaded = false;// 判断是否收到过接口返回的数据

    // 用于传递参数的变量，在Fragment初始化时通过getArguments()得到值
    protected String resourceId = "";
    protected boolean topVisible = true;// 顶部是否显示
    /**
     * This default is overwritten in onViewCreated from the host activity type.
     */
    protected boolean inSlideMenu = true;// 是否放置在滑动菜单中，用于返回菜单的跳转动作

    // 顶部返回按钮的点击监听
    public View.OnClickListener backClickListener = new BackClickListener(this);

    // 打开/关闭滑动菜单的监听
    public View.OnClickListener menuClickListener = new MenuClickListener(this);

    // 下拉刷新的监听
    public SingleLayoutListView.OnRefreshListener refreshListener = new RefreshListener(this);

    // 上拉加载更多的监听
    public SingleLayoutListView.OnLoadMoreListener loadMoreListener = new LoadMoreListener(this);

    // 列表项点击监听
    public AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);

    /**
     * Bound in checkNetwork and unbound in onDestroy, but only after onServiceConnected has stored
     * a service.
     */
    private NetworkServiceConnection connection = new NetworkServiceConnection(this);

    // 初始化界面设置
    private void initView() {
        // Must run first so that title and resourceId hold the passed values before the title is
        // shown and before initListView requests data.
        readArguments();// 获取传递过来的参数
        titleText.setText(title);
        if (topVisible) {
            topLayout.setVisibility(View.VISIBLE);
        } else {
            topLayout.setVisibility(View.GONE);
        }
        // In a sliding menu the menu icon, the button area and the settings button are shown;
        // otherwise only the arrow back image is made visible.
        if (inSlideMenu) {
            topBackImage.setVisibility(View.VISIBLE);
            topBtnLayout.setVisibility(View.VISIBLE);
            settingButton.setVisibility(View.VISIBLE);
        } else {
            topArrowBackImage.setVisibility(View.VISIBLE);
        }

        // Load-more starts enabled; showData later turns it on or off from the size of each
        // result.
        listView.setCanLoadMore(true);
        listView.setAutoLoadMore(true);
        listView.setCanRefresh(true);
        listView.setMoveToFirstItemAfterRefresh(false);
        listView.setDoRefreshOnUIChanged(false);

        topPromptMessage.setRightImgClickListener(this);
    }

    // 为列表控件初始化监听器
    private void initListView() {
        requester = new CardManager(getActivity(), handler);
        adapter = new InfoListAdapter(getActivity(), dataList);
        listView.setAdapter(adapter);
        // Database data is requested first, then the server page; loadMode is still the default 1,
        // so the server result replaces the list.
        loadData();
        requestPage();
        listView.setOnRefreshListener(refreshListener);
        listView.setOnLoadListener(loadMoreListener);
        listView.setOnItemClickListener(itemClickListener);
        topBackLayout.setOnClickListener(backClickListener);
        topBtnLayout.setOnClickListener(menuClickListener);
    }

    public void loadData() {//从数据库获取数据
        requester.loadCardsFromDb(resourceId, page);
    }

    public void requestPage() {// 从接口获取数据
        noDataLayout.setVisibility(View.GONE);// 隐藏提示框
        // 请求参数中的lastid等于上一页数据最后一条的id值
        lastId = "";
        // Example: in load-more mode with 20 items, lastId becomes the order id of item 19 as a
        // string.
        if (loadMode == 2 && dataList.size() > 0) {
            lastId = dataList.get(dataList.size() - 1).getTag().getOrderId() + "";
        }
        requester.loadCardsFromServer(resourceId, lastId, loadMode);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onActivityCreated(Bundle state) {
        super.onCreate(state);
        // initHandler has to come before initListView, because CardManager is built with the
        // handler and posts its results to it.
        initView();
        initHandler();
        initListView();
        checkNetwork();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // networkService is set only when the binding connected with a service, so a binding that
        // never connected is not unbound here.
        if (networkService != null) {
            networkService.removeNetworkListener(connection.listener);
            getActivity().unbindService(connection);
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before onActivityCreated, so initView sees these flags; the header is hidden when
        // this fragment is nested inside a parent fragment.
        if (getActivity() instanceof SlideMenuActivity) {
            inSlideMenu = true;
        } else {
            inSlideMenu = false;
        }
        if (getParentFragment() == null) {
            topVisible = true;
        } else {
            topVisible = false;
        }
    }

    @SuppressLint("HandlerLeak")
    public void initHandler() {
        handler = new ListMessageHandler(this);
    }

    public void checkNetwork() {// 检查网络状态
        // The prompt reflects the network state at start; after binding, NetworkStateListener
        // keeps it current.
        if (!NetworkUtils2.isNetworkAvailable(getActivity())) {
            topPromptMessage.setVisibility(View.VISIBLE);
            topPromptMessage.showPrompt(R.color.prompt_bg_color2, R.drawable.prompt_gantanhao, "当前无网络连接，请检查网络设置",
                    R.color.prompt_text_color2, R.drawable.prompt_chahao);
        } else {
            topPromptMessage.setVisibility(View.GONE);
        }

        Intent intent = new Intent(getActivity(), NetworkStateService.class);
        if (connection != null) {
            getActivity().bindService(intent, connection, Context.BIND_AUTO_CREATE);
        }
    }

    @SuppressLint("NewApi")
    public void readArguments() {// 从Bundle中读取参数
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing key yields an empty string, so resourceId and title are never left null
            // once arguments exist.
            resourceId = arguments.getString("resourceid", "");
            title = arguments.getString("title", "");
        }
    }

    @SuppressWarnings("unchecked")
    public void showData(ArrayList<CardItem> listData) {// 将数据列表显示到ListView上
        // Refresh takes over the result list itself, while load-more appends it to the current
        // list.
        if (loadMode == 1) {
            dataList = listData;
        } else if (loadMode == 2) {
            dataList.addAll(listData);
        }
        // The no-data box is shown only when an empty list comes after a server response.
        if (loaded) {// 如果接口返回过数据
            if (dataList.size() > 0) {
                noDataLayout.setVisibility(View.GONE);
            } else {
                noDataLayout.setVisibility(View.VISIBLE);
            }
        }
        // Example: a page of 0 or 1 item, or a null list, turns load-more off, while 2 or more
        // items turn it back on.
        if (listData != null && listData.size() >= 2) {
            listView.setCanLoadMore(true);
            listView.setAutoLoadMore(true);
        } else {
            listView.setCanLoadMore(false);
            listView.setAutoLoadMore(false);
        }
        adapter.setItems(dataList);
    }

    @Override
    public void onRightImgClick(String tag) {
        // Only the "hide" tag closes the prompt; other tags are ignored.
        if ("hide".equals(tag)) {
            topPromptMessage.setVisibility(View.GONE);
        }
    }
}
