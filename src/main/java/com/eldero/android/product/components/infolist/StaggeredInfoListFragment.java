/*
 * Shows the information list for one resource in a staggered waterfall list. Its header buttons
 * depend on whether the host is a SlideMenuActivity and whether the fragment is nested. On
 * activity creation it reads arguments, configures views, wires the adapter, InfoListBlf and list
 * listeners, requests the first page and checks the network. The firstPage and loadingMore flags
 * drive paging: requestList turns them into request parameters, and updateList uses them to
 * replace or append items. It also binds NetworkStateService for connectivity prompts and unbinds
 * it in onDestroy.
 */
package com.eldero.android.product.components.infolist;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.common.util.NetworkUtils2;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.thirdgit.waterfall.WaterfallListView;
import com.eldero.android.platform.widget.TopPromptMessage;
import com.eldero.android.product.InjectFragment;
import com.eldero.android.product.application.control.receiver.NetworkStateService;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.base.infoList.model.InfoListBlf;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.infolist.adapter2.StaggeredAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 类描述：信息列表界面
 */
@ContentView(R.layout.infolist_staggered)
@SuppressLint("NewApi")
public class StaggeredInfoListFragment extends InjectFragment implements View.OnClickListener, TopPromptMessage.RightImgClickListener {

    /**
     * Backing list shared with StaggeredAdapter. updateList rebuilds it from newItems and passes
     * it back to the adapter.
     */
    protected List<InfoListEntity> items = new ArrayList<InfoListEntity>();
    /**
     * Latest page from a request, which updateList copies into items.
     */
    protected List<InfoListEntity> newItems = new ArrayList<InfoListEntity>();

    @ViewInject(R.id.top_back_rl)
    private RelativeLayout backLayout;
    @ViewInject(R.id.top_back_img)
    private ImageView backImage;
    @ViewInject(R.id.top_arrow_back_img)
    private ImageView backArrowImage;

    @ViewInject(R.id.top_btn_rl)
    private RelativeLayout btnLayout;
    @ViewInject(R.id.top_setting_btn)
    private ImageView settingButton;
    @ViewInject(R.id.top_rl)
    private RelativeLayout titleLayout;
    @ViewInject(R.id.top_title_txt)
    private TextView titleText;

    @ViewInject(R.id.list_nodata_layout)
    LinearLayout noDataLayout;
    @ViewInject(R.id.list)
    WaterfallListView listView;
    @ViewInject(R.id.list_topmessage)
    TopPromptMessage promptMessage;

    protected StaggeredAdapter adapter;
    public Handler handler;
    protected InfoListBlf infoListBlf;
    /**
     * Position of the item opened for reading. replaceReadItem swaps the returned entity in at
     * this index.
     */
    protected int editPosition;

    /**
     * firstPage and loadingMore select the request mode in requestList and decide whether
     * updateList clears items first. reloadFirstPage sets firstPage true and loadingMore false.
     */
    protected boolean firstPage = true;
    protected boolean loadingMore = false;
    /**
     * orderType 1 pages by the last item's topId and orderId, and orderType 2 pages by its time.
     * Any other value sends only empty cursors.
     */
    protected int orderType = 1;
    protected String topId = "";
    protected String orderId = "";
    protected String time = "";
    protected int pageIndex = 1;
    protected String resourceId = "";
    protected String title;

    /**
     * topLevel shows the title bar only when there is no parent fragment. slideMenuMode shows the
     * menu and settings buttons instead of the back arrow.
     */
    protected boolean topLevel = true;
    protected boolean slideMenuMode = true;
    private int searchMode = 0;

    /**
     * Enables auto load-more and pull refresh without jumping to the first item after a refresh,
     * then sets up the header. It reads slideMenuMode, topLevel and title, so it must run after
     * readArguments.
     */
    private void initViews() {
        listView.setSelector(R.color.transparent);
        listView.setCanLoadMore(true);
        listView.setAutoLoadMore(true);
        listView.setCanRefresh(true);
        listView.setMoveToFirstItemAfterRefresh(false);
        listView.setDoRefreshOnUIChanged(false);

        if (slideMenuMode) {
            btnLayout.setVisibility(View.VISIBLE);
            backImage.setVisibility(View.VISIBLE);
            settingButton.setVisibility(View.VISIBLE);
        } else {
            backArrowImage.setVisibility(View.VISIBLE);
        }
        titleText.setText(title);
        if (topLevel) {
            titleLayout.setVisibility(View.VISIBLE);
        } else {
            titleLayout.setVisibility(View.GONE);
        }
        promptMessage.setRightImgClickListener(this);
    }


    /**
     * The handler is created before InfoListBlf, which is constructed with it, so request results
     * reach that handler. The adapter is given the same items list the fragment edits.
     */
    @SuppressLint("HandlerLeak")
    public void setupList() {
        handler = new InfoListHandler3(this);
        adapter = new StaggeredAdapter(items, getActivity());
        listView.setAdapter(adapter);

        infoListBlf = new InfoListBlf(getActivity(), handler);
        listView.setOnItemClickListener(new ItemClickListener3(this));
        listView.setOnRefreshListener(new PullRefreshListener3(this));
        listView.setOnLoadListener(new LoadMoreListener4(this));

        backLayout.setOnClickListener(this);
        btnLayout.setOnClickListener(this);
    }

    /**
     * Without arguments the field defaults remain. With a Bundle, absent keys fall back to an
     * empty resource id and title, orderType 1 and searchMode 0.
     */
    public void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            resourceId = args.getString("resourceid", "");
            title = args.getString("title", "");
            orderType = args.getInt("orderType", 1);
            searchMode = args.getInt("issearch", 0);
        }
    }


    /**
     * Clears all cursors, then fills them from the last item when loading more. For example,
     * orderType 1 with a last item whose topId is 10 and orderId is 3 sends "10", "3" and
     * pageIndex 2. With both flags false, pageIndex keeps its previous value.
     */
    public void requestList() {
        topId = "";
        orderId = "";
        time = "";
        if (firstPage) {
            pageIndex = 1;
        } else if (loadingMore) {
            if (orderType == 1) {
                // With an empty list the cursors stay empty even in load-more mode.
                if (items.size() > 0) {
                    topId = items.get(items.size() - 1).getTopId() + "";
                    orderId = items.get(items.size() - 1).getOrderId() + "";
                }
            }
            if (orderType == 2) {
                if (items.size() > 0) {
                    time = items.get(items.size() - 1).getTime();
                }
            }
            pageIndex = 2;
        }
        infoListBlf.requestInfoList(resourceId, orderType, topId, orderId, time, pageIndex, false);
    }

    /**
     * The first page replaces items and any later page is appended. The no-data layout is toggled
     * only while showEmptyHint is true.
     */
    protected void updateList() {
        if (firstPage) {
            items.clear();
        }
        items.addAll(newItems);
        if (showEmptyHint) {
            if (items.size() > 0) {
                noDataLayout.setVisibility(View.GONE);
            } else {
                noDataLayout.setVisibility(View.VISIBLE);
            }
        }
        adapter.setItems(items);
    }

    /**
     * Resets to first-page mode and shows the refresh header before both InfoListBlf calls, whose
     * results go to the handler created in setupList.
     */
    public void reloadFirstPage() {
        firstPage = true;
        loadingMore = false;
        listView.goRefresh();
        infoListBlf.getInfoList(resourceId, orderType);
        requestList();
    }

    /**
     * Order matters here. The host and parent checks and the arguments feed initViews, and
     * setupList must create infoListBlf and the adapter before reloadFirstPage uses them. The
     * network check runs last.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        slideMenuMode = getActivity() instanceof SlideMenuActivity;
        topLevel = getParentFragment() == null;
        readArguments();

        initViews();
        setupList();
        reloadFirstPage();
        checkNetworkState();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result codes 33 and 44 with a "readok" result replace the item. Every other result
        // is ignored.
        if ((resultCode == 33 || resultCode == 44) && data != null) {
            String result = data.getStringExtra("result");
            if ("readok".equals(result)) {
                replaceReadItem(data);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The back area opens the slide menu in a SlideMenuActivity and otherwise finishes the
        // activity. The right button opens the secondary menu only in a SlideMenuActivity.
        if (v.getId() == R.id.top_back_rl) {
            if (slideMenuMode) {
                SlideMenuActivity activity = (SlideMenuActivity) getActivity();
                activity.showMenu();
            } else {
                getActivity().finish();
            }
        } else if (v.getId() == R.id.top_btn_rl) {
            if(getActivity() instanceof SlideMenuActivity) {
                SlideMenuActivity activity = (SlideMenuActivity) getActivity();
                activity.showSecondaryMenu();
            }
        }
    }

    /**
     * While this is false, updateList leaves the no-data layout untouched.
     */
    boolean showEmptyHint = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onDestroy() {
        // A null networkService means the binding never delivered a service, and then both the
        // listener removal and the unbind are skipped.
        if (networkService != null) {
            networkService.removeNetworkListener(serviceConnection.listener);
            getActivity().unbindService(serviceConnection);
        }
        super.onDestroy();
    }

    /**
     * Created together with the fragment so checkNetworkState can bind with it. onDestroy reads
     * its listener field to unregister it.
     */
    private NetworkServiceConnection4 serviceConnection = new NetworkServiceConnection4(this);


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    NetworkStateService networkService;


    /**
     * Sets the no-network prompt from the current state right away, then binds NetworkStateService
     * with BIND_AUTO_CREATE so later changes arrive through the connection.
     */
    public void checkNetworkState() {
        if (!NetworkUtils2.isNetworkAvailable(getActivity())) {
            promptMessage.setVisibility(View.VISIBLE);
            promptMessage.showPrompt(R.color.prompt_bg_color2, R.drawable.prompt_gantanhao, "当前无网络连接，请检查网络设置", R.color.prompt_text_color2, R.drawable.prompt_chahao);
        } else {
            promptMessage.setVisibility(View.GONE);
        }
        Intent serviceIntent = new Intent(getActivity(), NetworkStateService.class);
        if (serviceConnection != null) {
            getActivity().bindService(serviceIntent, serviceConnection, getActivity().BIND_AUTO_CREATE);
        }
    }

    /**
     * Acts only when the returned entity reports isRead. It then marks the entity read through
     * infoListBlf and puts it at editPosition, so editPosition must still point at the same item
     * in items.
     */
    public void replaceReadItem(Intent data) {
        InfoListEntity item = (InfoListEntity) data.getSerializableExtra("listEntity");
        if (item.isRead()) {
            infoListBlf.isRead(item.getInfoId());
            // Removing and then adding at the same index keeps the list's length and order.
            items.remove(editPosition);
            items.add(editPosition, item);

            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRightImgClick(String eventKey) {
        if ("hide".equals(eventKey)) {
            promptMessage.setVisibility(View.GONE);
        }
    }
}
