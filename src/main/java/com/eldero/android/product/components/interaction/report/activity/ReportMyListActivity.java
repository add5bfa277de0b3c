/*
 * Lists the current user's own reports in a pull-to-refresh list that loads more pages as it is
 * scrolled. onCreate calls initView, which configures the list and resolves userId, then
 * initListeners, which builds the handler and loader, requests page 0 and attaches the item,
 * refresh, load-more and back listeners. appendNewItems merges newItems into reportItems and
 * notifies listAdapter, which initAdapter binds to reportItems. The static pageIndex and
 * listPosition carry paging and scroll position, and onResume restores the scroll position.
 */
package com.eldero.android.product.components.interaction.report.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.account.login.request.UserInfo;
import com.eldero.android.product.components.account.login.request.UserManager;
import com.eldero.android.product.components.report.adapter.ReportListAdapter;
import com.eldero.android.product.components.interaction.report.model.ReportDataManager;
import com.eldero.android.product.components.interaction.report.model.ReportEntity;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.report_list)
public class ReportMyListActivity extends BaseActivity{

    @ViewInject(R.id.top_back_rl)private RelativeLayout backLayout;
    @ViewInject(R.id.top_arrow_back_img)private ImageView backArrowImg;
    @ViewInject(R.id.top_title_txt)private TextView titleText;
    @ViewInject(R.id.revelation_infolist)SingleLayoutListView listView;
    @ViewInject(R.id.bottom_rl)private RelativeLayout bottomLayout;
    @ViewInject(R.id.report_progressbar)ProgressBar progressBar;
    @ViewInject(R.id.report_nodata)LinearLayout noDataLayout;
    /**
     * initAdapter hands this list to the adapter, and appendNewItems grows it and then calls
     * notifyDataSetChanged.
     */
    ArrayList<ReportEntity> reportItems = new ArrayList<ReportEntity>();
    ArrayList<ReportEntity> newItems = new ArrayList<ReportEntity>();
    boolean isRefreshing,isLoading;
    String userId;
    /**
     * Reset to 0 in onCreate and applied in onResume; being static, it is shared by all instances.
     */
    static int listPosition;
    ReportDataManager reportLoader;
    /**
     * Public and static, so it is shared beyond this instance; loadFirstPage resets it to 0 before
     * each first-page request.
     */
    public static int pageIndex;
    private ReportListAdapter listAdapter;
    private Handler handler;
    private UserInfo userInfo;
    private UserManager userInfoDao;

    private void initView(){

        listView.setCanLoadMore(true);
        listView.setAutoLoadMore(true);
        listView.setCanRefresh(true);
        listView.setMoveToFirstItemAfterRefresh(true);
        listView.setDoRefreshOnUIChanged(false);
        listView.setCacheColorHint(0);
        backArrowImg.setVisibility(View.VISIBLE);
        titleText.setText("我的报料");
        bottomLayout.setVisibility(View.GONE);

        userInfoDao = new UserManager(this, null);

        // With no logged-in user, the list is requested with AppConfig.appId instead of a user id.
        userInfo = userInfoDao.loadCurrentUser();
        if(null!= userInfo)
        {
            userId = userInfo.getUserId();
        }else{
            // No logged-in user: fall back to the app-wide id
            userId = AppConfig.appId;
        }

    }

    @SuppressLint("HandlerLeak")
    private void initListeners(){

        // The handler must exist before the loader that reports to it, and the loader before
        // loadFirstPage uses it.
        handler = new ReportMyListHandler(ReportMyListActivity.this);
        reportLoader = new ReportDataManager(this, handler);
        // The progress bar is shown before the first request goes out.
        progressBar.setVisibility(View.VISIBLE);
        loadFirstPage();
        listView.setOnItemClickListener(new ReportMyListItemClickListener(this));
        listView.setOnRefreshListener(new ReportMyListRefreshListener(this));
        listView.setOnLoadListener(new ReportMyListLoadMoreListener(this));
        backLayout.setOnClickListener(new ReportMyListBackListener(this));
    }

    private void loadFirstPage(){
        pageIndex = 0;
        reportLoader.loadMoreList("10", pageIndex, userId);
        isLoading = true;
    }

    final void appendNewItems(){
        // A non-empty batch is appended and shown; an empty one only shows a "no more items"
        // toast. listAdapter must already exist from initAdapter.
        if(newItems.size() > 0){
            reportItems.addAll(newItems);
            listAdapter.notifyDataSetChanged();
        }else if(newItems.size() == 0){
            ToastUtil.getInstance().show("没有更多项了", this);
        }
    }

    final void initAdapter(){

        listAdapter = new ReportListAdapter(ReportMyListActivity.this, reportItems);
        listView.setAdapter(listAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first because it sets userId, which loadFirstPage inside initListeners
        // sends with the request.
        initView();
        initListeners();
        listPosition = 0;
    }

    @Override
    public void onResume(){
        super.onResume();
        // Restores the scroll position kept in listPosition, which is 0 on the first showing.
        listView.setSelection(listPosition);

    }

}
