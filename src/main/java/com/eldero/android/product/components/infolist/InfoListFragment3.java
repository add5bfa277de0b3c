/*
 * Fragment that shows a pull-to-refresh list of InfoListEntity items, loads further pages on
 * scroll and reacts to network state. onActivityCreated runs setup in a fixed order: host and
 * nesting checks, arguments, top bar, views and listeners, a first refresh, then the network
 * check. Requests go through InfoListBlf, which is built with this fragment's handler, so results
 * come back as messages rather than return values. The isRefresh and isLoadingMore flags decide
 * both the paging keys that loadInfoList sends and whether updateList replaces or appends to
 * infoList, the list given to the adapter.
 */
package com.eldero.android.product.components.infolist;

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
import com.eldero.android.product.components.base.infoList.model.InfoListBlf;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.infolist.adapter2.InfoListAdapter2;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.infolist)
@SuppressLint("NewApi")
public class InfoListFragment3 extends InjectFragment implements
        View.OnClickListener, TopPromptMessage.RightImgClickListener {

    /**
     * Read from the "title" argument. It sets the top bar text and is passed to the adapter in
     * initView.
     */
    protected String title;

    /**
     * Handed to the adapter in initView. updateList and handleReadResult change it in place and
     * then call notifyDataSetChanged.
     */
    protected List<InfoListEntity> infoList = new ArrayList<InfoListEntity>();

    /**
     * Latest batch of entries. updateList appends all of it to infoList.
     */
    protected List<InfoListEntity> newList = new ArrayList<InfoListEntity>();
    @ViewInject(R.id.list_search)
    private View searchView;
    @ViewInject(R.id.top_back_rl)
    private RelativeLayout topBackLayout;
    @ViewInject(R.id.top_back_img)
    private ImageView topBackImg;
    @ViewInject(R.id.top_arrow_back_img)
    private ImageView topArrowBackImg;
    @ViewInject(R.id.top_btn_rl)
    private RelativeLayout topBtnLayout;
    @ViewInject(R.id.top_setting_btn)
    private ImageView topSettingBtn;
    @ViewInject(R.id.top_rl)
    private RelativeLayout topLayout;
    @ViewInject(R.id.top_title_txt)
    private TextView titleText;
    @ViewInject(R.id.list_nodata_layout)
    LinearLayout noDataLayout;

    /**
     * onDestroy removes the listener and unbinds only when this is non-null.
     */
    NetworkStateService networkService;

    @ViewInject(R.id.list)
    SingleLayoutListView listView;

    protected InfoListAdapter2 infoListAdapter;

    @ViewInject(R.id.list_topmessage)
    TopPromptMessage topPromptMessage;
    /**
     * isRefresh is checked first in loadInfoList and updateList, so it wins when both flags are
     * true. refreshData sets it true and isLoadingMore false.
     */
    protected boolean isRefresh = true;
    protected boolean isLoadingMore = false;
    /**
     * Read from the "orderType" argument, default 1. When loading more, 1 pages by the last item's
     * topId and orderId, and 2 pages by its time.
     */
    protected int orderType = 1;
    /**
     * Paging keys, reset to "" at the start of every loadInfoList call.
     */
    protected String topId = "", orderId = "", time = "";
    /**
     * 1 for refresh and 2 for load more. If neither flag is set, loadInfoList keeps whatever value
     * it had before.
     */
    protected int loadType = 1;
    protected String resourceId = "";
    /**
     * Both flags are set in onActivityCreated before initTopBar reads them. isTopLevel is false
     * when the fragment is nested in a parent fragment.
     */
    protected boolean isTopLevel = true;
    protected boolean isInSlideMenu = true;
    /**
     * Only the value 1, from the "issearch" argument, makes the search view visible.
     */
    private int isSearch = 0;
    /**
     * Starts false. Until it is true, updateList leaves the no-data layout untouched.
     */
    boolean showEmptyView = false;

    private NetworkServiceConnection3 networkConnection = new NetworkServiceConnection3(this);

    /**
     * Needs the injected views and the flags set in onActivityCreated. Inside a SlideMenuActivity
     * it shows the menu buttons; otherwise it shows the arrow back image. The whole top bar is
     * hidden when nested.
     */
    private void initTopBar() {
        listView.setCanLoadMore(true);
        listView.setAutoLoadMore(true);
        listView.setCanRefresh(true);
        listView.setMoveToFirstItemAfterRefresh(false);
        listView.setDoRefreshOnUIChanged(false);
        if (isInSlideMenu) {
            topBtnLayout.setVisibility(View.VISIBLE);
            topBackImg.setVisibility(View.VISIBLE);
            topSettingBtn.setVisibility(View.VISIBLE);
        } else {
            topArrowBackImg.setVisibility(View.VISIBLE);
        }
        titleText.setText(title);
        if (isTopLevel) {
            topLayout.setVisibility(View.VISIBLE);
        } else {
            topLayout.setVisibility(View.GONE);
        }
        if (isSearch == 1) {
            searchView.setVisibility(View.VISIBLE);
        }

        topPromptMessage.setRightImgClickListener(this);
    }

    @SuppressLint("HandlerLeak")
    public void initView() {
        // The handler must exist before InfoListBlf, which is constructed with it.
        handler = new InfoListHandler2(this);
        infoListAdapter = new InfoListAdapter2(infoList, getActivity(), title);
        listView.setAdapter(infoListAdapter);
        infoListBlf = new InfoListBlf(getActivity(), handler);
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnRefreshListener(new RefreshListener(this));
        listView.setOnLoadListener(new LoadMoreListener3(this));
        searchView.setOnClickListener(new WrapLauncherClickListener(this));
        topBackLayout.setOnClickListener(this);
        topBtnLayout.setOnClickListener(this);
    }

    /**
     * Missing keys fall back to the given defaults. Without any Bundle, the fields keep their
     * initial values.
     */
    public void readArguments() {
        Bundle bd = getArguments();
        if (bd != null) {
            resourceId = bd.getString("resourceid", "");
            title = bd.getString("title", "");
            orderType = bd.getInt("orderType", 1);
            isSearch = bd.getInt("issearch", 0);
        }
    }

    public Handler handler;

    protected InfoListBlf infoListBlf;

    /**
     * Example: loading more with orderType 2 and three items sends the time of item 2, with topId
     * and orderId left "". With an empty list, all keys stay "" but loadType is still 2.
     */
    public void loadInfoList() {
        topId = "";
        orderId = "";
        time = "";
        if (isRefresh) {
            loadType = 1;
        } else if (isLoadingMore) {
            if (orderType == 1 && infoList.size() > 0) {
                topId = "" + infoList.get(infoList.size() - 1).getTopId();
                orderId = "" + infoList.get(infoList.size() - 1).getOrderId();
            }
            if (orderType == 2 && infoList.size() > 0) {
                time = infoList.get(infoList.size() - 1).getTime();
            }
            loadType = 2;
        }
        infoListBlf.requestInfoList(resourceId, orderType, topId, orderId,
                time, loadType, false);
    }

    /**
     * handleReadResult replaces the entry at this index. It must be a valid index into infoList at
     * that moment, or remove throws IndexOutOfBoundsException.
     */
    protected int selectedPosition;
    protected AdapterView.OnItemClickListener itemClickListener = new ItemClickListener2(
            this);

    /**
     * Refresh replaces the contents and load more appends. Example: 10 items plus a 5-item batch
     * gives 15 when loading more, and 5 after a refresh.
     */
    protected void updateList() {
        if (isRefresh) {
            infoList.clear();
        }
        infoList.addAll(newList);
        if (showEmptyView) {
            if (infoList.size() > 0) {
                noDataLayout.setVisibility(View.GONE);
            } else {
                noDataLayout.setVisibility(View.VISIBLE);
            }
        }
        infoListAdapter.notifyDataSetChanged();

    }

    /**
     * Shows the list's refresh state and calls getInfoList. It then calls loadInfoList, which
     * requests with loadType 1 and empty paging keys because isRefresh is true.
     */
    public void refreshData() {
        isRefresh = true;
        isLoadingMore = false;
        listView.goRefresh();
        infoListBlf.getInfoList(resourceId, orderType);
        loadInfoList();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // initView must run before refreshData, which uses infoListBlf and the list listeners.
        // readArguments must run before initTopBar, which needs title and isSearch.
        super.onActivityCreated(savedInstanceState);
        isInSlideMenu = getActivity() instanceof SlideMenuActivity;
        isTopLevel = getParentFragment() == null;
        readArguments();
        initTopBar();
        initView();
        refreshData();
        checkNetwork();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result codes 33 or 44 with a "readok" result extra are handled. The request code is
        // not checked.
        if ((resultCode == 33 || resultCode == 44) && data != null
                && "readok".equals(data.getStringExtra("result"))) {
            handleReadResult(data);
        }
    }

    @Override
    public void onClick(View v) {
        // The back area opens the slide menu when hosted in SlideMenuActivity, and otherwise
        // finishes the host activity.
        if (v.getId() == R.id.top_back_rl) {
            if (isInSlideMenu) {
                ((SlideMenuActivity) getActivity()).showMenu();
            } else {
                getActivity().finish();
            }
        } else if (v.getId() == R.id.top_btn_rl) {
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
        // Removes the listener from the service before releasing the binding.
        if (networkService != null) {
            networkService.removeNetworkListener(networkConnection.listener);
            getActivity().unbindService(networkConnection);
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onRightImgClick(String type) {
        // Any type other than "hide" is ignored.
        if ("hide".equals(type)) {
            topPromptMessage.setVisibility(View.GONE);
        }

    }

    public void checkNetwork() {
        // Sets the prompt from the current connectivity right away. Binding the service afterwards
        // covers later changes. BIND_AUTO_CREATE starts the service if it is not running.
        if (!NetworkUtils2.isNetworkAvailable(getActivity())) {
            topPromptMessage.setVisibility(View.VISIBLE);
            topPromptMessage.showPrompt(R.color.prompt_bg_color2,
                    R.drawable.prompt_gantanhao, "当前无网络连接，请检查网络设置",
                    R.color.prompt_text_color2, R.drawable.prompt_chahao);

        } else {
            topPromptMessage.setVisibility(View.GONE);
        }

        Intent networkintent = new Intent(getActivity(), NetworkStateService.class);
        if (networkConnection != null) {
            getActivity().bindService(networkintent, networkConnection,
                    Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Swaps in the returned entity only when it is present and marked read. It also reports its
     * infoId to InfoListBlf.isRead, so the list and the model agree.
     */
    public void handleReadResult(Intent data) {
        InfoListEntity infoItem = (InfoListEntity) data
                .getSerializableExtra("listEntity");
        if (infoItem != null && infoItem.isRead()) {
            infoListBlf.isRead(infoItem.getInfoId());
            infoList.remove(selectedPosition);
            infoList.add(selectedPosition, infoItem);
            infoListAdapter.notifyDataSetChanged();
        }
    }
}
