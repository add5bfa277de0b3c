/*
 * Shows a paged list of online surveys with pull-to-refresh and automatic load-more, and opens a
 * survey's detail or result screen when a row is tapped. When the view is created, it decides
 * whether to show the top bar and the menu buttons, wires up the list, then builds a Handler and
 * the OnlineSurveyBlf service. Refresh and load-more set the refresh and more flags and nowpage,
 * then requestData asks the service for a page. The service answers through the Handler, and
 * showView reloads that page from the service into arrayList and notifies the adapter.
 */
package com.eldero.android.product.components.interaction.onlineSurvey.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.BaseFragment;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.interaction.onlineSurvey.adapter.OnlineSurveyAdapter;
import com.eldero.android.product.components.interaction.onlineSurvey.model.OnlineSurveyBlf;
import com.eldero.android.product.components.interaction.onlineSurvey.model.OnlineSurveyListEntity;
import com.eldero.android.product.config.BaseConfig;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.online_survey_list)
@SuppressLint("HandlerLeak")
public class OnlineSurveyFragment extends BaseFragment implements View.OnClickListener,SingleLayoutListView.OnRefreshListener,SingleLayoutListView.OnLoadMoreListener,AdapterView.OnItemClickListener{
	
	@ViewInject(R.id.top_title_txt)
	private TextView titleTxt;
	@ViewInject(R.id.top_back_rl)
	private RelativeLayout backRl;
	@ViewInject(R.id.top_back_img)
	private ImageView backBtn;
	@ViewInject(R.id.top_arrow_back_img)
	private ImageView arrowbackbtn;
	@ViewInject(R.id.top_rl)
	public  RelativeLayout top_rl;
	@ViewInject(R.id.top_btn_rl)
	public RelativeLayout btn_rl;
	@ViewInject(R.id.top_setting_btn)
	private ImageView setting_btn;
	@ViewInject(R.id.online_listview)
	private SingleLayoutListView onLineListView;
	
	private View headView;
	/**
	 * Backs the adapter; showView clears this same list and appends to it rather than assigning a
	 * new one.
	 */
	private List<OnlineSurveyListEntity> arrayList = new ArrayList<OnlineSurveyListEntity>();
	private List<OnlineSurveyListEntity> refreshArrayList = new ArrayList<OnlineSurveyListEntity>();
	/**
	 * These flags record which gesture started the current request, and requestData and showView
	 * read them; onRefresh and onLoadMore always set them to opposite values, and the initial true
	 * makes the first request a full load.
	 */
	private boolean refresh = true;
	private boolean more = false;
    /**
     * Value 1 pages by the last entry's topid and orderid, value 2 by its time; this class never
     * changes it.
     */
    private int orderType = 1;
    private String topId = "";
    private String orderId = "";
    private String time = "";
    private String flag = "";
    private int type = 1;
    /**
     * Page number passed to getOnlineList, starting at 1; a refresh resets it to 1 and each
     * load-more raises it by one.
     */
    private int nowpage = 1;
	private Handler handler;
	private OnlineSurveyAdapter onlienAdapter;
	private OnlineSurveyBlf onlineService;
	private SharedPreferences infokeysPreferences;
	private boolean isShowMenu = true;
	private boolean isShowTop = true;
	
    public OnlineSurveyFragment(){
    	
    }
    
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// When nested inside another fragment the top bar is hidden; when standalone it is shown.
		if(null==getParentFragment()){
			isShowTop = true;
		}else{
			isShowTop = false;
		}
		Activity activity = getActivity();
		// Only a SlideMenuActivity host can open the side menus in onClick, so the menu icon and
		// button visibility depend on this check.
		if(activity instanceof SlideMenuActivity){
			isShowMenu = true;
		}else{
			isShowMenu = false;
		}
		findViewById();
		initView();
	}
	
	private void findViewById() {
		// Added as a list header, so it takes an adapter position ahead of the surveys and shifts
		// the positions seen in onItemClick.
		headView = LayoutInflater.from(getActivity()).inflate(R.layout.online_survey_list_headview, null);
		onLineListView.addHeaderView(headView);
		if(isShowMenu){
			backBtn.setVisibility(View.VISIBLE);
			// The right-hand button, which opens the secondary menu, is shown only when SLIDE_MODE
			// is not 1.
			if(BaseConfig.SLIDE_MODE!=1){
				btn_rl.setVisibility(View.VISIBLE);
				setting_btn.setVisibility(View.VISIBLE);
			}
		}else{
			arrowbackbtn.setVisibility(View.VISIBLE);
		}
		if(isShowTop){
			top_rl.setVisibility(View.VISIBLE);
		}else{
			top_rl.setVisibility(View.GONE);
		}
		titleTxt.setText("网上调查");
		backRl.setOnClickListener(this);
		btn_rl.setOnClickListener(this);
		onLineListView.setCanLoadMore(true);
		onLineListView.setAutoLoadMore(true);
		onLineListView.setCanRefresh(true);
		onLineListView.setMoveToFirstItemAfterRefresh(false);
		onLineListView.setDoRefreshOnUIChanged(false);
		onLineListView.setOnRefreshListener(this);
		onLineListView.setOnLoadListener(this);
		onLineListView.setOnItemClickListener(this);
	}

	private void initView() {
		// Created on the UI thread, so replies from the service are handled there. Every message
		// ends the refresh or load indicator whatever its what code, but only ONLINE_LIST reloads
		// the list.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				onLineListView.onRefreshComplete();
				if (msg.what == OnlineSurveyBlf.ONLINE_LIST){
					refreshArrayList = (ArrayList<OnlineSurveyListEntity>)msg.obj;
					showView();
				}
			}
		};
		// Holds the researchkey value that requestData sends as flag.
		infokeysPreferences = getActivity().getSharedPreferences("infokeys", 0);
		onlineService = new OnlineSurveyBlf(getActivity(), handler);
		showFirstView();
	}
	
	private void showFirstView() {
		nowpage = 1;
		// Fills the list with page 1 as returned by the service before any request is sent, then
		// asks the service for fresh data.
		arrayList = onlineService.getOnlineList(nowpage);
		onlienAdapter = new OnlineSurveyAdapter(getActivity(), arrayList);
		onLineListView.setAdapter(onlienAdapter);
		requestData();
	}

	private void requestData() {
		// The flag defaults to "0" when researchkey is absent. The paging keys are cleared on
		// every call, so a refresh never carries keys left over from an earlier load-more.
		flag = infokeysPreferences.getString("researchkey", "0");
		topId = ""; orderId = ""; time = "";
		// A refresh, or an empty list with nothing to page from, asks for the first page (type 1).
		// A load-more asks for the page after the last shown entry (type 2): with orderType 1 and
		// a last entry whose topid is "7", topId becomes "7".
		if (refresh || arrayList.isEmpty()) {
			type = 1;
		} else if (more) {
			if (orderType ==1){ //按编号（顺序）为排序关键字
				topId = arrayList.get(arrayList.size()-1).getTopid();
				orderId = arrayList.get(arrayList.size()-1).getOrderid();
			}
			if (orderType == 2){//按发布时间为排序关键字;
				time = arrayList.get(arrayList.size()-1).getTime();
			}
			type =2;
		}
		onlineService.requestOnlineList(orderType,topId,orderId,time,flag,type);
	}
	private void showView() {
		// On a refresh the shown entries are dropped first; on a load-more the new page is
		// appended after them.
		if (refresh) {
			arrayList.clear();
		}
		// The list carried in the message is replaced here by the service's own list for nowpage,
		// so what appears comes from getOnlineList.
		refreshArrayList = onlineService.getOnlineList(nowpage);
		arrayList.addAll(refreshArrayList);
		onlienAdapter.notifyDataSetChanged();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 1 is ignored, and entry i of arrayList sits at position i + 2, so position 2
		// opens the first survey.
		if(position != 1){
			OnlineSurveyListEntity onlineListEntity = arrayList.get(position-2);
			Intent intent = new Intent(); 
			// State "1" opens the result screen if the service reports the survey as already
			// answered, or the detail screen to answer it if not; state "2" always opens the
			// result screen.
			if("1".equals(onlineListEntity.getSurveyState())) {//正在进行
				if(onlineService.isSurveyed(onlineListEntity.getSurveyID())) {
					intent = new Intent(getActivity(), OnlineSurveyResult.class);
					intent.putExtra("surveyid", onlineListEntity.getSurveyID());
				} else {
					intent = new Intent(getActivity(), OnlineSurveyDetail.class);
					intent.putExtra("surveyid", onlineListEntity.getSurveyID());
				}
			} else if ("2".equals(onlineListEntity.getSurveyState())) {
				intent = new Intent(getActivity(), OnlineSurveyResult.class);
				intent.putExtra("surveyid", onlineListEntity.getSurveyID());
			} else {
				return;
			}
			// Any other state opens nothing.
			startActivity(intent);

			// Plays activity_in for the incoming screen, with no exit animation for this one.
			getActivity().overridePendingTransition(R.anim.activity_in, 0);
		}
		
	}

	@Override
	public void onLoadMore() {
		more = true;
		refresh = false;
		// Raised before the request, so showView later reads and appends the next page.
		nowpage+=1;
		requestData();
	}

	@Override
	public void onRefresh() {
		refresh = true;
		more  = false;
		nowpage=1;
		requestData();		
	}
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.top_back_rl){
			// Inside a SlideMenuActivity the back area opens the menu; anywhere else it closes the
			// hosting activity.
			if(isShowMenu){
				SlideMenuActivity slideMenuActivity = (SlideMenuActivity) getActivity();
				slideMenuActivity.showMenu();
			}else{
				getActivity().finish();
			}
		} else if(v.getId() == R.id.top_btn_rl) {
			// This button is made visible only when the host is a SlideMenuActivity, which this
			// cast relies on.
			SlideMenuActivity homeActivity = (SlideMenuActivity) getActivity();
			homeActivity.showSecondaryMenu();
		}
	}
}
