/*
 * Shows a paged list of reports fetched through ReportDataManager, with pull-to-refresh and
 * automatic load-more. onActivityCreated works out whether the fragment sits in a slide menu or at
 * top level and sets up the title bar. It then creates a ReportListHandler and the data manager,
 * and requests the classifications and the first page. Listener classes in this package set the
 * refreshing or loadingMore flag and issue requests. When a reply arrives, the handler reads those
 * flags to decide whether to replace entities and rebuild the adapter, or append moreEntities. The
 * static fields pageNo and needReload are shared by every instance.
 */
package com.eldero.android.product.components.interaction.report.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.eldero.android.product.InjectFragment;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.account.login.request.UserManager;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.interaction.report.activity.ReportMyListActivity;
import com.eldero.android.product.components.interaction.report.activity.ReportSendActivity;
import com.eldero.android.product.components.report.adapter.ReportListAdapter;
import com.eldero.android.product.components.interaction.report.model.ReportDataManager;
import com.eldero.android.product.components.interaction.report.model.ReportEntity;
import com.eldero.android.product.components.interaction.report.model.ReportSortItem;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.report_list)
public class ReportListFragment extends InjectFragment {

    /**
     * Paging cursor sent to refreshList: 0 for the first page, otherwise the id of the last loaded
     * row, as set by ReportLoadMoreListener.
     */
    public static int pageNo = 0;

    @ViewInject(R.id.revelation_infolist)
    SingleLayoutListView listView;

    @ViewInject(R.id.report_progressbar)
    ProgressBar progressBar;

    /**
     * 没有数据时显示的文字
     */
    @ViewInject(R.id.report_nodata)
    LinearLayout noDataView;

    /**
     * Created in initData, so it is null until onActivityCreated has run.
     */
    ReportDataManager dataManager;

    /**
     * Rows bound to the adapter. A refresh reply swaps in a new list object, which is why
     * refreshAdapter builds a new adapter instead of notifying the old one.
     */
    ArrayList<ReportEntity> entities = new ArrayList<>();
    /**
     * The last page received by a load-more, appended to entities by appendMoreEntities.
     */
    ArrayList<ReportEntity> moreEntities = new ArrayList<>();
    /**
     * Set while a first-page request is pending. ReportListHandler uses this flag and loadingMore
     * to tell a refresh reply from a load-more reply, and clears whichever one it used.
     */
    boolean refreshing;
    boolean loadingMore;

    /**
     * When set, the next onResume reloads page 0 and clears the flag; being static, any code can
     * set it.
     */
    public static boolean needReload = false;

    private UserManager categoryAdapter;
    
    private Handler handler;
    /*留言的分类*/
    ArrayList<ReportSortItem> sortList = new ArrayList<>();
    /**
     * Hidden when the fragment is embedded in another fragment.
     */
    @ViewInject(R.id.top_rl)
    public RelativeLayout topLayout;
    @ViewInject(R.id.top_title_txt)
	private TextView titleText;
    private ReportListAdapter adapter;
    @ViewInject(R.id.top_btn_rl)
    public RelativeLayout topBtnLayout;
    /**
     * 这个activity是否作为侧滑菜单的主界面
     */
    private boolean inSlideMenu = true;
    /**
     * 这个fragment是否作为顶级栏目展示（即在activity中直接嵌入）
     */
    private boolean isTopLevel = true;
    @ViewInject(R.id.top_setting_btn)
	private ImageView settingBtn;
    private String loginType;
    /**
     * Static and reassigned on each onActivityCreated from the private "config_info" preferences
     * file.
     */
    public static SharedPreferences preferences;
    /**
     * 返回按钮
     */
    @ViewInject(R.id.top_back_img)
    private ImageView backImg;
    
 // 返回按钮
 	@ViewInject(R.id.top_arrow_back_img)
 	private ImageView arrowBackImg;
 	
 	/**
 	 * Inside a SlideMenuActivity the back area opens the menu; anywhere else it finishes the
 	 * activity.
 	 */
 	@Event(R.id.top_back_rl)
 	private void top_back_rlonClick(View v){
 		if (getActivity() instanceof SlideMenuActivity) {
 			SlideMenuActivity activity = (SlideMenuActivity) getActivity();
 			activity.showMenu();
 		} else {
 			getActivity().finish();
 		}
 	}

 	/**
 	 * Acts only inside a SlideMenuActivity, where it opens the secondary menu; elsewhere the click
 	 * does nothing.
 	 */
 	@Event(R.id.top_btn_rl)
 	private void top_btn_rlonClick(View v){
 		if (getActivity() instanceof SlideMenuActivity) {
			SlideMenuActivity activity = (SlideMenuActivity) getActivity();
			activity.showSecondaryMenu();
 		}
 	}
 	
    @Event(R.id.oldask)
 	private void oldaskonClick(View v){
    	startActivity(new Intent(getActivity(), ReportMyListActivity.class));
 	}
    
    /**
     * Sends the classification list to the send screen, wrapped in a Bundle under "sortList"
     * inside the "tragetBundle" extra. The list is whatever the last message 123 stored, or the
     * initial empty list if that reply has not arrived yet.
     */
    @Event(R.id.wantask)
 	private void wantaskonClick(View v){
 		Intent intent = new Intent();
 		intent.setClass(getActivity(), ReportSendActivity.class);
 		Bundle tragetBundle = new Bundle();
 		tragetBundle.putSerializable("sortList", sortList);
 		intent.putExtra("tragetBundle", tragetBundle);
 		startActivity(intent);
 	}
    
    
 	

	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A parent fragment means this one is embedded, and initViews hides the title bar in that
        // case.
        isTopLevel=getParentFragment()==null;
        inSlideMenu=(getActivity() instanceof SlideMenuActivity);
        preferences = getActivity().getSharedPreferences("config_info", Context.MODE_PRIVATE);
		// Falls back to "4" when no login type has been stored.
		loginType = preferences.getString("login_type", "4");
        // Views are configured first, then data requests start.
        initViews();
        initData();
    }

    @Override
    public void onResume() {
        // Reloads only if another screen set needReload. Setting refreshing makes the handler
        // treat the reply as a full replacement of the rows.
        if (needReload) {
            pageNo = 0;
            needReload = false;
            refreshing = true;
            dataManager.refreshList("10", pageNo, "");
        }
        super.onResume();
    }

    private void initViews() {
        listView.setCanLoadMore(true);
        listView.setAutoLoadMore(true);
        listView.setCanRefresh(true);
        listView.setMoveToFirstItemAfterRefresh(true);
        listView.setDoRefreshOnUIChanged(false);
        listView.setCacheColorHint(0);
        
        // In a slide menu, the plain back image is shown, and when the home column count is not 1
        // the secondary menu button and settings icon are shown too. Otherwise the arrow back
        // image is shown.
        if(inSlideMenu){
        	backImg.setVisibility(View.VISIBLE);
        	if(AppConfig.homeColumnCount!=1){
        		topBtnLayout.setVisibility(View.VISIBLE);
        		settingBtn.setVisibility(View.VISIBLE);
        	}
			}else{
		    	arrowBackImg.setVisibility(View.VISIBLE);
		    }
        if(isTopLevel){
      	  topLayout.setVisibility(View.VISIBLE);
      	  
        }else{
      	  topLayout.setVisibility(View.GONE);
        }
        
        // Requires arguments carrying a "title" string; getArguments() is null when none were set.
        Bundle bundle=this.getArguments();
        titleText.setText(bundle.getString("title"));
        categoryAdapter = new UserManager(getActivity(), null);
    }

    @SuppressLint("HandlerLeak")
    private void initData() {
        // The handler must exist before the data manager, because the manager sends every reply to
        // it.
        handler = new ReportListHandler(this);
        dataManager = new ReportDataManager(getActivity(), handler);
        progressBar.setVisibility(View.VISIBLE);
        // Classifications and the first page are requested together, and their replies (messages
        // 123 and 456) may arrive in either order.
        dataManager.loadClassify();
        loadFirstPage();
        listView.setOnItemClickListener(new ReportItemClickListener(this));
        listView.setOnRefreshListener(new ReportRefreshListener(this));
        listView.setOnLoadListener(new ReportLoadMoreListener(this));
    }

    /**
     * Resets the cursor and marks a refresh. The flag is set after the request starts, but the
     * reply is handled by the handler's looper after this method returns, so the flag is already
     * set when the reply arrives.
     */
    private void loadFirstPage() {
        pageNo = 0;
        dataManager.refreshList("10", pageNo, "");
        refreshing = true;
    }


    /**
     * Called by the handler after a load-more reply. A non-empty page is appended and the existing
     * adapter notified; for example, 10 rows plus a page of 10 give 20. An empty page shows a "no
     * more items" toast instead.
     */
    final void appendMoreEntities() {
        if (moreEntities.size() > 0) {
            entities.addAll(moreEntities);
            adapter.notifyDataSetChanged();
        } else if (moreEntities.size() == 0) {
            ToastUtil.getInstance().show("没有更多项了",getActivity());
        }
    }

    /**
     * Wraps the current entities list in a new adapter and attaches it, so the list view shows the
     * object the handler last stored.
     */
    final void refreshAdapter() {
    	adapter = new ReportListAdapter(getActivity(), entities);
        listView.setAdapter(adapter);
    }

}
