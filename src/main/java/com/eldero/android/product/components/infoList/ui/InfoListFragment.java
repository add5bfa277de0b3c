/*
 * Screen that shows the information list, with pull-to-refresh and automatic load-more.
 * setupListeners wires the adapter, MessageHandler, InfoListDataManager and the refresh, load-more
 * and item-click listeners; refreshData first asks for the cached rows and then requests the first
 * page. The isRefresh and isLoadMore flags choose both the request mode and how incoming items are
 * merged: a refresh replaces the list, a load-more appends to it. Results arrive through the
 * Handler into pendingEntities, and applyPendingEntities merges them and decides whether more
 * pages may be loaded.
 */
package com.eldero.android.product.components.infoList.ui;

import android.annotation.SuppressLint;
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

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.InjectFragment;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.infolist.adapter2.InfoListAdapter2;
import com.eldero.android.product.components.infoList.data.InfoListDataManager;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@SuppressLint("NewApi")
@ContentView(R.layout.infolist)
public class InfoListFragment extends InjectFragment implements View.OnClickListener {

    @ViewInject(R.id.top_back_rl)
    private RelativeLayout topBackLayout;

    @ViewInject(R.id.top_back_img)
    private ImageView backIcon;

    @ViewInject(R.id.top_arrow_back_img)
    private ImageView arrowBackIcon;

    @ViewInject(R.id.top_rl)
    private RelativeLayout topLayout;

    @ViewInject(R.id.top_title_txt)
    private TextView titleView;

    @ViewInject(R.id.list)
    SingleLayoutListView listView;

    @ViewInject(R.id.message_nodata_layout)
    LinearLayout emptyLayout;

    private String placeholderText = "哈哈";

    /**
     * The adapter's backing list, changed in place so that notifyDataSetChanged shows every merge.
     */
    protected ArrayList<InfoListEntity> entities = new ArrayList<InfoListEntity>();
    protected ArrayList<InfoListEntity> pendingEntities = new ArrayList<InfoListEntity>();

    /**
     * Set by MessageHandler on the first server page; until then applyPendingEntities leaves the
     * empty view alone, so an empty cache does not show it early.
     */
    boolean loaded = false;
    protected boolean isRefresh = true;
    protected boolean isLoadMore = false;
    protected String lastSendTime = "";
    protected int requestType = 1;// 请求类型：1：下拉刷新 2：加载更多
    protected int pageNumber = 1;

    /**
     * Index into entities of the item opened last, set by ItemClickListener and used by
     * onActivityResult to swap in the returned copy.
     */
    protected int selectedPosition;

    protected InfoListAdapter2 adapter;
    public Handler handler;
    protected InfoListDataManager dataManager;

    /**
     * 初始化列表和标题栏
     */
    private void setupViews() {
        // 刷新上拉加载更多
        listView.setCanLoadMore(true);
        listView.setAutoLoadMore(true);
        listView.setCanRefresh(true);
        // 刷新之后是否滚动到第一项
        listView.setMoveToFirstItemAfterRefresh(false);
        listView.setDoRefreshOnUIChanged(false);

        titleView.setText(R.string.message_title);
        if (hostIsSlideMenu) {
            backIcon.setVisibility(View.VISIBLE);
        } else {
            arrowBackIcon.setVisibility(View.VISIBLE);
        }
        if (isRootFragment) {
            topLayout.setVisibility(View.VISIBLE);
        } else {
            topLayout.setVisibility(View.GONE);
        }
    }

    @SuppressLint("HandlerLeak")
    public void setupListeners() {
        handler = new MessageHandler(this);
        adapter = new InfoListAdapter2(entities, getActivity(), placeholderText);
        listView.setAdapter(adapter);
        // The handler must exist before this line because the manager keeps the reference it is
        // given.
        dataManager = new InfoListDataManager(getActivity(), handler);

        listView.setOnItemClickListener(itemClickListener);
        listView.setOnRefreshListener(new RefreshListener(this));
        listView.setOnLoadListener(new LoadMoreListener(this));

        topBackLayout.setOnClickListener(this);
    }

    protected AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(
            this);

    /**
     * A refresh sends an empty sendTime; a load-more sends the sendtime of the last item in the
     * list, or an empty one when the list is empty; when neither flag is set, requestType keeps
     * its previous value.
     */
    public void requestPage() {
        lastSendTime = "";
        if (isRefresh) {
            // 下拉刷新
            requestType = 1;
        } else if (isLoadMore) {
            // 上拉加载更多
            if (entities.size() > 0) {
                lastSendTime = entities.get(entities.size() - 1).getSendtime();
            }
            requestType = 2;
        }
        dataManager.loadPage(lastSendTime, requestType);
    }

    /**
     * During a refresh each delivery, whether cached rows or a server page, replaces the whole
     * list with its own items.
     */
    protected void applyPendingEntities() {
        if (isRefresh) {
            entities.clear();
        }
        entities.addAll(pendingEntities);
        if (loaded) {
            if (entities.size() > 0) {
                emptyLayout.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }
        // A page shorter than AppConfig.pageSize counts as the last page and turns load-more off;
        // if pageSize were 20, a page of 7 items would disable it; cached deliveries pass through
        // this check too.
        if (pendingEntities != null && pendingEntities.size() >= AppConfig.pageSize) {
            listView.setCanLoadMore(true);
            listView.setAutoLoadMore(true);
        } else {
            listView.setCanLoadMore(false);
            listView.setAutoLoadMore(false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The flags are reset before requestPage so that it builds a mode 1 request with an empty
     * sendTime.
     */
    public void refreshData() {
        listView.goRefresh();
        isRefresh = true;
        isLoadMore = false;
        pageNumber = 1;
        dataManager.loadLocalEntities();
        requestPage();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
        setupListeners();
        refreshData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to result codes 33 and 44 with result "readok" and a returned entity that is
        // already marked read.
        if (resultCode == 33 || resultCode == 44) {
            if (data != null) {
                if ("readok".equals(data.getStringExtra("result"))) {
                    InfoListEntity listEntity = (InfoListEntity) data.getSerializableExtra("listEntity");
                    if (listEntity.isRead()) {
                        dataManager.markAsRead(listEntity.getInfoId());
                        // The entity comes back through the Intent as a separate object, so it
                        // replaces the stored one at selectedPosition instead of being updated in
                        // place.
                        entities.remove(selectedPosition);
                        entities.add(selectedPosition, listEntity);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.top_back_rl) {
            // Inside a SlideMenuActivity the back area opens the menu; in any other host it closes
            // the activity.
            if (hostIsSlideMenu) {
                ((SlideMenuActivity) getActivity()).showMenu();
            } else {
                getActivity().finish();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 是否是根Fragment，若是则用自己的ActionBar
     */
    protected boolean isRootFragment = true;

    /**
     * 是否是SlideMenuActivity Fragment，若是则用MenuButton，否则用返回按钮
     */
    protected boolean hostIsSlideMenu = true;

    /**
     * This runs before onActivityCreated, so setupViews sees the host and parent checks made here
     * rather than the field defaults.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getActivity() instanceof SlideMenuActivity) {
            hostIsSlideMenu = true;
        } else {
            hostIsSlideMenu = false;
        }

        if (getParentFragment() == null) {
            isRootFragment = true;
        } else {
            isRootFragment = false;
        }
    }

}
