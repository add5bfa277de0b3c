/*
 * Shows a pull-to-refresh, load-more list of info entries for one resource id, paged by heat or by
 * time. Setup runs from onActivityCreated: arguments are read, views are configured, the handler,
 * adapter and InfoListBlf are built, and the first request is sent. InfoListBlf reports back
 * through the handler, which merges each page into arrayList and toggles the empty-state panel. A
 * bound NetworkStateService drives the no-network prompt. Opened items come back through
 * onActivityResult to replace the tapped row.
 */
package com.eldero.android.product.components.base.infoList.fragment;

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
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.base.infoList.adapter.InfoListAdapter;
import com.eldero.android.product.components.base.infoList.model.InfoListBlf;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@SuppressLint("NewApi")
@ContentView(R.layout.infolist)
public class InfoListFragment extends BaseFragment implements View.OnClickListener, TopPromptMessage.OnRightImgClickListener{

	/**
	 * Created in initView; it receives every InfoListBlf result and the delayed hide message, so
	 * it must exist before infoListService is built.
	 */
	public  Handler  	 handler;
	protected List<InfoListEntity> arrayList = new ArrayList<InfoListEntity>();
	/**
	 * Holds the page most recently delivered by the handler; showView appends it to arrayList.
	 */
	protected   List<InfoListEntity>  moreList  = new ArrayList<InfoListEntity>();
	protected  InfoListAdapter  listsAdapter ;
	protected  InfoListBlf infoListService;
	/**
	 * refresh and more are always set as a pair (true/false or false/true); they decide whether
	 * the next page replaces or extends arrayList.
	 */
	protected  boolean refresh = true; // 是否是刷新
	protected boolean more = false; // 是否获取更多数据

    @ViewInject(R.id.list)
	private SingleLayoutListView list;
	@ViewInject(R.id.list_nodata_layout)
	private LinearLayout nodataRl;
	/**
	 * 当前点击列表的位置
	 */
	protected int poi;
	/**
	 * 列表的请求参数
	 */
	protected  int orderType = 1; // 参数1（按热度排序）；参数2（按时间排序）
	protected String topId = ""; //前置条件是按热度排序，热度最大值
	protected String orderId = ""; 
	protected String time = ""; // 前置条件是按时间排序，前一页最后一条数据时间
	protected int type = 1; // 请求类型（1刷新，2获取更多）
	protected String resid = ""; //接口所需要传入的资源id值
	protected String title; //展示在title的文字
	protected boolean isShowTop = true;
	protected boolean isShowMenu = true;
	@ViewInject(R.id.list_search)
	private View searchView;
	private int issearch = 0;
	@ViewInject(R.id.top_back_rl)
	private RelativeLayout backRl;
	@ViewInject(R.id.top_back_img)
	private ImageView backBtn;
	@ViewInject(R.id.top_setting_btn)
	private ImageView settingBtn;
	@ViewInject(R.id.top_btn_rl)
	private RelativeLayout btn_rl;
	@ViewInject(R.id.top_arrow_back_img)
	private ImageView arrowbackbtn;
	@ViewInject(R.id.list_topmessage)
	private TopPromptMessage listtopmessage;
	@ViewInject(R.id.top_rl)
	private RelativeLayout top_rl;
	@ViewInject(R.id.top_title_txt)
	private TextView top_text;
	private NetworkStateService networkStateService;
	/**
	 * Stays false until the first INFO_LIST reply, so list 123 cannot show the empty panel before
	 * a real server reply arrives.
	 */
	private boolean requestSuccess = false;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Order matters here: prepareParams fills title, resid and issearch before findViewById
		// reads them, and initView creates the handler and infoListService that showfirstView and
		// requestData use.
		super.onCreate(savedInstanceState);;
		// The menu buttons appear only under a SlideMenuActivity; the top bar appears only when
		// this fragment is not nested in another fragment.
		isShowMenu =  getActivity() instanceof  SlideMenuActivity;
		isShowTop = getParentFragment() == null;
		prepareParams();
		findViewById();
		initView();
		showfirstView();
		initNetService();
	}

	private void findViewById(){
		// Both pull-down refresh and automatic load-more are on; their listeners are attached
		// later in initView.
		list.setCanLoadMore(true);
		list.setAutoLoadMore(true);
		list.setCanRefresh(true);
		list.setMoveToFirstItemAfterRefresh(false);
		list.setDoRefreshOnUIChanged(false);
		if(isShowMenu){
			btn_rl.setVisibility(View.VISIBLE);
			backBtn.setVisibility(View.VISIBLE);
			settingBtn.setVisibility(View.VISIBLE);
		}else{
			arrowbackbtn.setVisibility(View.VISIBLE);
		}
		top_text.setText(title);
		if(isShowTop){
			top_rl.setVisibility(View.VISIBLE);
		}else{
			top_rl.setVisibility(View.GONE);
		}
		if(issearch==1){
			searchView.setVisibility(View.VISIBLE);
		}
		listtopmessage.setRightImgClickListener(this);
	}

	@SuppressLint("HandlerLeak")
	public void initView() {
		// Dispatches on msg.what: INFO_LIST is a successful reply with a Bundle, 123 delivers a
		// list in msg.obj, 666 hides the top prompt, and anything else counts as a failed request.
		handler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                if (msg.what == InfoListBlf.INFO_LIST) {
                    // The list's loading indicator must be closed on the same side that opened it,
                    // which is load-more footer or refresh header.
                    if (more) {
                        list.setLoadFailed(false);
                        list.onLoadMoreComplete();
                    } else {
                        list.onRefreshComplete();
                    }
                    requestSuccess = true;
                    Bundle bundle = msg.getData();
                    String infonewnum = bundle.getString("infonewnum");
                    String infoisnull = bundle.getString("infoisnull");
                    moreList = (ArrayList<InfoListEntity>) bundle.getSerializable("infolist");
                    // The update banner shows only on a refresh whose reply reports a nonzero
                    // new-item count and infoisnull equal to "0"; for example, infonewnum "5"
                    // shows the count 5.
                    if (!StringUtil.isEmpty(infonewnum) && !"0".equals(infonewnum) && "0".equals(infoisnull) && refresh) {
                        listtopmessage.setVisibility(View.VISIBLE);
                        listtopmessage.showview(R.color.prompt_text_color1, 0, "有" + infonewnum + "条数据更新", R.color.prompt_text_color2, 0);
                        // The timer runs off the UI thread, so it posts message 666 to the handler
                        // after 2000 ms instead of touching the view directly.
                        Timer showtimer = new Timer();
                        showtimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                Message message = new Message();
                                message.what = 666;
                                message.obj = "hideview";
                                handler.sendMessage(message);
                            }
                        }, 2000);
                    }
                    showView();
                } else if (msg.what == 123) {
                    moreList = (List<InfoListEntity>) msg.obj;
                    showView();
                }else if(msg.what == 666){
                	listtopmessage.setVisibility(View.GONE);
                } else {
                    // On failure, load-more marks the footer as failed; arrayList is not changed,
                    // so the empty panel only reflects rows already shown.
                    if (more) {
                        list.setLoadFailed(true);
                        list.onLoadMoreComplete();
                    } else {
                        list.onRefreshComplete();
                    }
                    if (arrayList.size() > 0) {
                        nodataRl.setVisibility(View.GONE);
                    } else {
                        nodataRl.setVisibility(View.VISIBLE);
                    }
                }
                super.handleMessage(msg);
            }

        };
		// The adapter wraps arrayList itself, so every later clear or add followed by
		// notifyDataSetChanged redraws the rows.
		listsAdapter = new InfoListAdapter(arrayList,getActivity(),title);
		list.setAdapter(listsAdapter);
		infoListService = new InfoListBlf(getActivity(), handler);
		list.setOnItemClickListener(infolistitemcClickListener);
		list.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refresh = true;
				more = false;
				requestData();
			}
		});
		list.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				more = true;
				refresh = false;
				requestData();
			}
		});
		searchView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens WrapFragmentActivity with type 8 and the current resource id in a nested
				// bundle.
				Intent it = new Intent();
				it.setClass(getActivity(), WrapFragmentActivity.class);
				it.putExtra("type", 8);
				Bundle bundle = new Bundle();
				bundle.putString("resourceid", resid);
				it.putExtra("bundle", bundle);
				startActivity(it);
			}
		});
		backRl.setOnClickListener(this);
		btn_rl.setOnClickListener(this);
	}
	
	public void showfirstView(){
		refresh = true;
		more = false;
		// goRefresh shows the refresh header; then getInfoList is called before requestData sends
		// the first refresh request.
		list.goRefresh();
		infoListService.getInfoList(resid,orderType);
		requestData();
	}
	
	public void requestData(){
		// Cursor fields are cleared on every call, so a refresh always sends empty topId, orderId
		// and time.
		topId = "";
		orderId =  "";
		time = "";
		if(refresh){
			type = 1;
		}else if(more){
			// For heat order (1), the next page is keyed by the last row's topId and orderId. For
			// time order (2), it is keyed by the last row's time. With an empty list both stay
			// empty.
			if(orderType == 1 && arrayList.size() > 0){
				topId = "" + arrayList.get(arrayList.size() - 1).getTopId();
				orderId = "" + arrayList.get(arrayList.size() - 1).getOrderId();
			}
			if(orderType == 2 && arrayList.size() > 0){
				time = arrayList.get(arrayList.size() - 1).getTime();
			}
			// If both refresh and more are false, type keeps its previous value.
			type = 2;
		}
		infoListService.requestInfoList(resid, orderType, topId, orderId, time, type, false);
	}
	
	protected void showView() {
		// A refresh replaces the rows and load-more appends them. A refresh reply with zero rows
		// therefore empties the list.
		if(refresh){
			arrayList.clear();
		}
		arrayList.addAll(moreList);
		if(requestSuccess){
			if(arrayList.size()>0){
				nodataRl.setVisibility(View.GONE);
			}else{
				nodataRl.setVisibility(View.VISIBLE);
			}
		}
		listsAdapter.notifyDataSetChanged();
	}

	/**
	 * Without arguments the defaults stay: empty resid, null title, heat order and no search view.
	 */
	public void prepareParams(){
		Bundle bundle = getArguments();
		if(bundle!=null){
			resid = bundle.getString("resourceid", "");
			title = bundle.getString("title", "");
			orderType = bundle.getInt("orderType",1);
			issearch = bundle.getInt("issearch", 0);
		}
	}

	protected AdapterView.OnItemClickListener infolistitemcClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			listsAdapter.notifyDataSetChanged();
			// Adapter positions are treated as one ahead of arrayList; position 1 maps to index 0,
			// and poi keeps that index for getResultData.
			poi = position - 1 ;
			Intent intent = ListIntentMethod.intentActivity(getActivity(),arrayList.get(poi),"zhuanti", ""); // 跟专题列表用同一种跳转方法
			if(intent != null){
				// A nested fragment routes the result request through its parent, using request
				// code 3.
				if(getParentFragment() != null){
					getParentFragment().startActivityForResult(intent,3);
				}else{
					startActivityForResult(intent,3);
				}
			}
		}
	};

	@Override
	public void hide(String msg) {
		if("hide".equals(msg)){
			listtopmessage.setVisibility(View.GONE);
		}
	}

	public void initNetService() {
		// The prompt state is set once from the current connectivity; after binding, the service
		// listener keeps it updated.
		if (!NetStateUtil.NetworkIsAvailable(getActivity())) {
			listtopmessage.setVisibility(View.VISIBLE);
			listtopmessage.showview(R.color.prompt_bg_color2,R.drawable.prompt_gantanhao,"当前无网络连接，请检查网络设置",R.color.prompt_text_color2, R.drawable.prompt_chahao);
		}else{
			listtopmessage.setVisibility(View.GONE);
		}
		Intent service = new Intent(getActivity(),NetworkStateService.class);
		// conn is assigned by a field initializer, so it is already non-null here and binding
		// always happens.
		if(conn!=null){
			getActivity().bindService(service, conn, Context.BIND_AUTO_CREATE);
		}
	}

	private ServiceConnection conn = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {}
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The cast assumes NetworkStateService returns its MsgBinder from onBind.
			networkStateService = ((NetworkStateService.MsgBinder) service).getService();
			if(networkStateService!=null){
				networkStateService.setGetConnectStateListener(new NetworkStateService.GetConnectStateListener() {
					@Override
					public void GetState(boolean isconnect) {
						if (isconnect) {
							listtopmessage.setVisibility(View.GONE);
						} else {
							listtopmessage.setVisibility(View.VISIBLE);
							listtopmessage.showview(R.color.prompt_bg_color2, R.drawable.prompt_gantanhao, "当前无网络连接，请检查网络设置", R.color.prompt_text_color2, R.drawable.prompt_chahao);
						}
					}
				});
			}
		}
	};

	public void getResultData(Intent intent) {
        InfoListEntity entity  = (InfoListEntity) intent.getSerializableExtra("listEntity");
        // Only entities flagged read are processed. The row at poi is swapped for the returned
        // copy so the adapter shows its new state, and InfoListBlf is told the id was read.
        if(entity!=null && entity.isRead()){
            infoListService.isRead(entity.getInfoId());
            arrayList.remove(poi);
            arrayList.add(poi,entity);
            listsAdapter.notifyDataSetChanged();
        }
    }
	@Override
	public void onDestroy() {
		// networkStateService is set only in onServiceConnected, so unbinding is skipped if the
		// connection never completed.
		if(networkStateService!=null){
			getActivity().unbindService(conn);
		}
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result code 33 or 44 with result "readok" is handled, whatever the request code;
		// data must carry a listEntity extra.
		if (resultCode == 33 || resultCode == 44) {
			if (data != null && "readok".equals(data.getStringExtra("result"))) {
				getResultData(data);
			}
		}
	}
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.top_back_rl){
			// The back area opens the side menu inside a SlideMenuActivity, and otherwise finishes
			// the host activity.
			if(isShowMenu){
				SlideMenuActivity slideMenuActivity = (SlideMenuActivity) getActivity();
				slideMenuActivity.showMenu();
			}else{
				getActivity().finish();
			}
		}else if(v.getId() == R.id.top_btn_rl){
			// The right button opens the secondary menu only when the host is a SlideMenuActivity;
			// elsewhere the click does nothing.
			if( getActivity() instanceof  SlideMenuActivity){
				SlideMenuActivity homeActivity= (SlideMenuActivity) getActivity();
				homeActivity.showSecondaryMenu();
			}
		}
	}

}
