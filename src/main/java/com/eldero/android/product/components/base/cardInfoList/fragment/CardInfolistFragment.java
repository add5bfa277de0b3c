/*
 * Shows a pull-to-refresh list of card entries for the resource id in the fragment arguments. It
 * fills the list first from CardInfoBlf's local query, then from a server request. Both results
 * arrive as messages to one Handler, which ends the refresh or load-more gesture, may flash a
 * new-items banner and passes the entries to showView. The shared type field, 1 for pull-down
 * refresh and 2 for load more, decides whether showView replaces or extends the list, so it must
 * be set before requestData runs. A bound NetworkStateService shows or hides a no-network banner
 * as connectivity changes.
 */
package com.eldero.android.product.components.base.cardInfoList.fragment;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.platform.utils.NetStateUtil;
import com.eldero.android.platform.utils.StringUtil;
import com.eldero.android.platform.widget.TopPromptMessage;
import com.eldero.android.product.BaseFragment;
import com.eldero.android.product.application.control.receiver.NetworkStateService;
import com.eldero.android.product.components.ListIntentMethod;
import com.eldero.android.product.components.base.cardInfoList.adapter.CardListAdapter;
import com.eldero.android.product.components.base.cardInfoList.model.CardEntity;
import com.eldero.android.product.components.base.cardInfoList.model.CardInfoBlf;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.card_infolist)
public class CardInfolistFragment extends BaseFragment implements TopPromptMessage.OnRightImgClickListener{
	
	@ViewInject(R.id.card_list_nodata)
	private LinearLayout nodataLinear;
	@ViewInject(R.id.card_list)
	private SingleLayoutListView card_listView;
	
	/**
	 * Backing list handed to the adapter; showView replaces it on refresh and appends to it on
	 * load more, and requestData reads its last entry as the paging cursor.
	 */
	private ArrayList<CardEntity> list = new ArrayList<CardEntity>();
	private CardListAdapter adapter;
	private CardInfoBlf cardInfoService;
	private Handler handler;
	
	/**
	 * Paging cursor sent with each request; requestData clears it first, so a refresh always asks
	 * for the first page.
	 */
	protected String orderId = "";
	//1为下拉刷新，2为上拉加载更多
	protected int type = 1;
	/**
	 * Raised on each load-more and reset to 1 on refresh; a failed load-more lowers it again, so
	 * the next attempt retries the same page.
	 */
	protected int nowpage = 1;
	private int poi = 0;
	/**
	 * False until a CARD_INFO message arrives, so lists delivered by other messages before then
	 * never toggle the no-data view.
	 */
	private boolean requestSuccess = false;
	protected String resourceid = "";
	
	@ViewInject(R.id.list_topmessage)
	public  TopPromptMessage listtopmessage;
	@ViewInject(R.id.top_rl)
	public  RelativeLayout top_rl;
	@ViewInject(R.id.top_btn_rl)
	public  RelativeLayout btn_rl;
	@ViewInject(R.id.top_title_txt)
	public  TextView top_text;
	@ViewInject(R.id.top_setting_btn)
	public 	ImageView settingBtn;
	
	@ViewInject(R.id.top_back_rl)
	private RelativeLayout backRl;
	@ViewInject(R.id.top_back_img)
	private ImageView backBtn;
	@ViewInject(R.id.top_arrow_back_img)
	private ImageView arrowbackbtn;
	protected String  title;
	protected boolean isShowTop = true;
	protected boolean isShowMenu = true;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Only a SlideMenuActivity host gets the menu and settings buttons; any other host gets
		// the arrow back button, whose click finishes the activity.
		if(getActivity() instanceof SlideMenuActivity){
			//首页
			isShowMenu = true;
		}else{
			isShowMenu = false;
		}
		// When nested inside another fragment, this fragment hides its own title bar.
		if(getParentFragment()==null ){
			isShowTop = true;
		}else{
			isShowTop = false;
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Order matters: views and arguments come first, then the handler, because initView builds
		// CardInfoBlf with that handler and starts both requests at once.
		super.onCreate(savedInstanceState);
		findViewById();
		initHandle();
		initView();
		initNetService();
	}
	
	@SuppressLint("NewApi")
	public void prepareParams(){
		// Without arguments resourceid stays empty and title stays null.
		Bundle bundle = getArguments();
		if (bundle != null) {
			resourceid = bundle.getString("resourceid", "");
			title = bundle.getString("title", "");
		}
	}
	
	/**
	 * 实例化
	 */
	private void findViewById(){
		prepareParams();
		top_text.setText(title);
		if(isShowTop){
			top_rl.setVisibility(View.VISIBLE);
		}else{
			top_rl.setVisibility(View.GONE);
		}
		if(isShowMenu){
			backBtn.setVisibility(View.VISIBLE);
			btn_rl.setVisibility(View.VISIBLE);
			settingBtn.setVisibility(View.VISIBLE);
		}else{
			arrowbackbtn.setVisibility(View.VISIBLE);
		}
		// Load more starts enabled; showView turns it off once a batch has fewer than two entries.
		card_listView.setCanLoadMore(true);
		card_listView.setAutoLoadMore(true);
		card_listView.setCanRefresh(true);
		card_listView.setMoveToFirstItemAfterRefresh(false);
		card_listView.setDoRefreshOnUIChanged(false);
		listtopmessage.setRightImgClickListener(this);
	}
	
	
	@SuppressLint("HandlerLeak")
	public void initHandle(){
		handler = new Handler() {
			
			@Override
			public void handleMessage(Message msg) {
				
				// Server reply: ends whichever gesture type names, then reads from the bundle the
				// new-entry count, an empty flag and the entries.
				if(msg.what == CardInfoBlf.CARD_INFO){
					if(type == 1){
						card_listView.onRefreshComplete();
					}else if(type == 2){
						card_listView.setLoadFailed(false);
						card_listView.onLoadMoreComplete();
					}
					requestSuccess = true;
					Bundle bundle = msg.getData();
					String infonewnum = bundle.getString("infonewnum");
					String infoisnull = bundle.getString("infoisnull");
					ArrayList<CardEntity> arraylist = (ArrayList<CardEntity>) bundle.getSerializable("infolist");
					// The banner appears only on a refresh, when the count is neither empty nor
					// "0" and infoisnull is "0"; a count of "5" shows the text with 5 for two
					// seconds.
					if(!StringUtil.isEmpty(infonewnum)&&!"0".equals(infonewnum)){
							if("0".equals(infoisnull)&&type == 1){
								listtopmessage.setVisibility(View.VISIBLE);
								listtopmessage.showview(R.color.prompt_text_color1, 0, "有"+infonewnum+"条数据更新", R.color.prompt_text_color2,0);
								Timer showtimer = new Timer();
								// The Timer runs on its own thread, so it posts what 666 back to
								// this handler, and the banner is hidden on the thread that owns
								// the views.
								showtimer.schedule(new TimerTask() {
									@Override
									public void run() {
										Message message = new Message();
								         message.what= 666;
								         message.obj = "hideview";
								         handler.sendMessage(message);
									}
								}, 2000);
							}
					}
					showView(arraylist);
				}else if(msg.what == 123){
					ArrayList<CardEntity> arraylist = (ArrayList<CardEntity>) msg.obj;
					showView(arraylist);
				}else if(msg.what == 666){
					listtopmessage.setVisibility(View.GONE);
				}else{
					if(type == 1){
						card_listView.onRefreshComplete();
					}else if(type == 2){
						card_listView.setLoadFailed(true);
						card_listView.onLoadMoreComplete();
						nowpage--;
					}
					if(list.size()>0){
						nodataLinear.setVisibility(View.GONE);
					}else{
						nodataLinear.setVisibility(View.VISIBLE);
					}
				}
				super.handleMessage(msg);
			}
		};
	}
	
	/**
	 * 获取信息列表
	 */
	private void initView(){
		cardInfoService = new CardInfoBlf(getActivity(), handler);
		adapter = new CardListAdapter(getActivity(), list);
		card_listView.setAdapter(adapter);
		queryData();
		requestData();
		card_listView.setOnRefreshListener(onRefreshListener);
		card_listView.setOnLoadListener(onLoadMoreListener);
		card_listView.setOnItemClickListener(onItemClickListener);
		backRl.setOnClickListener(backClickListener);
		btn_rl.setOnClickListener(settingClickListener);
	}
	
	/**
	 * 查询本地存储信息
	 */
	public void queryData(){
		// Asks for the stored entries of this resource and page; the reply comes back through
		// handler.
		cardInfoService.getCardTag(resourceid, nowpage);
	}
	
	
	/**
	 * 请求服务器信息列表数据
	 */
	public void requestData(){
		nodataLinear.setVisibility(View.GONE);
		orderId = "";
		// For load more the cursor is the last entry's order id, so 40 becomes "40"; a refresh, or
		// a load more on an empty list, sends an empty cursor.
		if(type == 2  && list.size()>0){
			orderId = list.get(list.size()-1).getCardTagEntity().getOrderid()+"" ;
		}
		cardInfoService.requestCard(resourceid, orderId, type);
	}
	
	
	/**
	 * 数据回显和暂存
	 * @param arraylist
	 */
	public void showView(ArrayList<CardEntity> arraylist){
		// A refresh adopts the received list object itself, so later load-more batches are
		// appended to that object.
		if(type == 1){
			 list = arraylist;
		}else if(type == 2){
			list.addAll(arraylist);
		}
		if(requestSuccess )
		{
			if(list.size()>0){
				nodataLinear.setVisibility(View.GONE);
			}else{
				nodataLinear.setVisibility(View.VISIBLE);
			}
		}
		// A batch with fewer than two entries, or none at all, is taken as the end of the data,
		// and automatic loading stays off until a later batch has two or more.
		if(arraylist != null && arraylist.size()>=2){
			card_listView.setCanLoadMore(true);
			card_listView.setAutoLoadMore(true);
		}else{
			card_listView.setCanLoadMore(false);
			card_listView.setAutoLoadMore(false);
		}
		// The current list is passed because a refresh may have swapped the object.
		adapter.notifyChanged(list);
	}
	
	
	public  View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			// isShowMenu is true only when the host is a SlideMenuActivity, so this cast holds.
			if(isShowMenu){
				SlideMenuActivity slideMenuActivity = ((SlideMenuActivity) getActivity());
				slideMenuActivity.showMenu();
			}else{
				getActivity().finish();
			}
		}
	};
	
	
	public  View.OnClickListener settingClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			if (getActivity() instanceof SlideMenuActivity){
				SlideMenuActivity homeActivity = (SlideMenuActivity)getActivity();
				homeActivity.showSecondaryMenu();
			}
		}
	} ;
		
	public SingleLayoutListView.OnRefreshListener onRefreshListener = new SingleLayoutListView.OnRefreshListener() {
		@Override
		public void onRefresh() {
			// Type and page are reset before the request so the handler treats the reply as a
			// refresh.
			type = 1;
			nowpage = 1;
			requestData();
		}
	};
	
	
	public SingleLayoutListView.OnLoadMoreListener onLoadMoreListener = new SingleLayoutListView.OnLoadMoreListener() {
		
		@Override
		public void onLoadMore() {
			// Setting type to 2 first makes requestData send the last order id and makes showView
			// append.
			type = 2;
			nowpage++;
			requestData();
		}
	};
	
	public AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
			// The list view counts a header row at position 0, so the tapped data row is position
			// minus one; taps on the header or the load-more footer are ignored.
			poi = position -1 ;
			if(poi < 0 || poi >= list.size()){
				return;
			}
			CardEntity cardEntity = list.get(poi);
			// Entries with infotype 1 do not open. For the rest, a null Intent means there is
			// nothing to open. Request code 3 goes through the parent fragment when nested, so the
			// parent receives the result.
			if(cardEntity.getInfotype() != 1){
				Intent intent = ListIntentMethod.intentActivity(getActivity(),list.get(poi).getCardInfoEntity(), "", "");
				if (intent != null) {
				if(getParentFragment()!=null ){
					getParentFragment().startActivityForResult(intent,3);
				}else{
					startActivityForResult(intent,3);
				}
				
			}
		}
		
		}
	};


	@Override
	public void onDestroy() {
		// networkStateService is set only in onServiceConnected, so the unbind is skipped if the
		// connection never came up.
		if(networkStateService != null){
			getActivity().unbindService(conn); 
		}
		super.onDestroy();
	}
	
	@Override
	public void hide(String str) {
		if("hide".equals(str)){
			listtopmessage.setVisibility(View.GONE);
		}
	}

	private NetworkStateService networkStateService;
	// 绑定Service接口实例
	private ServiceConnection conn = new ServiceConnection() {
		public void onServiceDisconnected(ComponentName name) {
		}

		/** 获取Service对象 */
		public void onServiceConnected(ComponentName name, IBinder service) {
			networkStateService = ((NetworkStateService.MsgBinder) service).getService();
			if (networkStateService != null) {
				networkStateService.setGetConnectStateListener(new NetworkStateService.GetConnectStateListener() {

					@Override
					public void GetState(boolean bflag) {

						// true means a connection is present, so the no-network banner is cleared.
						if (bflag) {
							listtopmessage.setVisibility(View.GONE);
						} else {
							listtopmessage.setVisibility(View.VISIBLE);
							listtopmessage.showview(R.color.prompt_bg_color2, R.drawable.prompt_gantanhao,
									"当前无网络连接，请检查网络设置", R.color.prompt_text_color2, R.drawable.prompt_chahao);
						}
					}
				});
			}

		};
	};
	
	public void initNetService(){
		//初始化网络监听Service
				boolean isnetwork = NetStateUtil.NetworkIsAvailable(getActivity());
				if(!isnetwork){
					listtopmessage.setVisibility(View.VISIBLE);
					listtopmessage.showview(R.color.prompt_bg_color2,
							R.drawable.prompt_gantanhao, "当前无网络连接，请检查网络设置", R.color.prompt_text_color2,
							R.drawable.prompt_chahao);
				}else{
					listtopmessage.setVisibility(View.GONE);
				}
				
				Intent intent = new Intent(getActivity(), NetworkStateService.class);
				if(conn!=null){
					getActivity().bindService(intent, conn, Context.BIND_AUTO_CREATE);
				}
	}

	
}
