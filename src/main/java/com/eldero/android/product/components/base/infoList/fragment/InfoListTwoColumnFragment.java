/*
 * Fragment that shows a paged, pull-to-refresh list of info entries for one resource id, with a
 * top prompt bar for new-item counts and lost network. Arguments supply the resource id, title,
 * paging mode and search flag, and onActivityCreated then sets up views, builds a Handler and
 * starts the first refresh. InfoListBlf does the fetching and reports back through that Handler,
 * whose messages drive the shared refresh/more flags, the arrayList behind the adapter and the
 * empty-data view. A bound NetworkStateService toggles the no-network bar as connectivity changes,
 * and results from an opened item replace the tapped row.
 */
package com.eldero.android.product.components.base.infoList.fragment;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.base.infoList.adapter.InfoListTwoColumnAdapter;
import com.eldero.android.product.components.base.infoList.model.InfoListBlf;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 信息列表类
 */
@ContentView(R.layout.infolist)
@SuppressLint("NewApi")
public class InfoListTwoColumnFragment extends BaseFragment implements View.OnClickListener,TopPromptMessage.OnRightImgClickListener {

	@ViewInject(R.id.list)
    private SingleLayoutListView list;
	@ViewInject(R.id.list_nodata_layout)
	private LinearLayout nodataRl;

	/** 信息列表 */
	protected List<InfoListEntity> arrayList = new ArrayList<InfoListEntity>();
	/**
	 * Holds the latest page delivered to the Handler; showView merges it into arrayList.
	 */
	protected List<InfoListEntity> moreList = new ArrayList<InfoListEntity>();
	protected InfoListBlf infoListService;

	/**
	 * Each trigger sets refresh and more as an opposite pair; showView uses refresh to choose
	 * replace or append, and the Handler uses more to pick which completion call the list gets.
	 */
	protected boolean refresh = true;// 是否是刷新操作
	protected boolean more = false;// 是否是读取更多
	protected InfoListTwoColumnAdapter listsAdapter;

	@ViewInject(R.id.top_arrow_back_img) private ImageView arrowbackbtn;
	@ViewInject(R.id.top_title_txt) private TextView top_text;
	@ViewInject(R.id.top_rl) private RelativeLayout top_rl;
	@ViewInject(R.id.top_btn_rl) private RelativeLayout btn_rl;
	@ViewInject(R.id.top_back_img) private ImageView backBtn;
	@ViewInject(R.id.top_setting_btn)private ImageView settingBtn;
	@ViewInject(R.id.top_back_rl) private RelativeLayout backRl;
	@ViewInject(R.id.list_topmessage) private TopPromptMessage listtopmessage;

	/**
	 * Selects which cursor fields requestData fills from the last loaded item when loading more.
	 */
	protected int orderType = 1;// 信息排序方式，1按置顶id和排序id分页，2按时间分页
	protected String topId = "";// 置顶id
	protected String orderId = "";// 非置顶id
	protected String time = "";// 创建时间
	protected int type = 1; // 1为刷新，2为加载更多
	protected String resid="";// 资源分类id

	protected String title;// 标题
	public Handler handler;
	
	/**
	 * Becomes false when nested inside a parent fragment, which hides the whole header.
	 */
	protected boolean isShowTop=true;// TAB下栏目，无标题
	/**
	 * True only when hosted by SlideMenuActivity; it chooses menu buttons or a back arrow, and
	 * what the back area does.
	 */
	protected boolean isShowMenu=true;

	@ViewInject(R.id.list_search)
	protected View searchView;// 栏目首页搜索按钮
	private int issearch=0; //栏目下是否显示搜索框。1：是的。默认0不显示

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isShowMenu=(getActivity() instanceof SlideMenuActivity);
		isShowTop=(getParentFragment() == null);

			// Order matters: arguments must be read before findViewById applies the title and
			// search flag, and initView must create handler and infoListService before
			// showfirstView uses them.
			prepareParams();
			findViewById();
			initView();
			showfirstView();
			initNetService();


	}

	private void findViewById() {
		list.setCanLoadMore(true);
		list.setAutoLoadMore(true);
		list.setCanRefresh(true);
		list.setMoveToFirstItemAfterRefresh(false);
		list.setDoRefreshOnUIChanged(false);
		if(isShowMenu) {
			btn_rl.setVisibility(View.VISIBLE);
			backBtn.setVisibility(View.VISIBLE);
			settingBtn.setVisibility(View.VISIBLE);
		}else{
			arrowbackbtn.setVisibility(View.VISIBLE);
		}
		// title stays null when no arguments were passed.
		top_text.setText(title);
		if (isShowTop) {
			top_rl.setVisibility(View.VISIBLE);
		}else{
			top_rl.setVisibility(View.GONE);
		}
		if (issearch==1) {
			searchView.setVisibility(View.VISIBLE);
		}
		listtopmessage.setRightImgClickListener(this);
	}

	/**
	 * 初始化控件
	 */
	@SuppressLint("HandlerLeak")
	public void initView() {
		// The no-argument Handler binds to the Looper of the calling thread, here the main thread,
		// so handleMessage may touch views.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Success path: end whichever gesture is running, then read the result bundle.
				if (msg.what == InfoListBlf.INFO_LIST) {
					if (more) {
						list.setLoadFailed(false);
						list.onLoadMoreComplete();
					} else {
						list.onRefreshComplete();
					}
					requestSuccess=true;
					Bundle bundle = msg.getData();
					String infonewnum = bundle.getString("infonewnum");
					String infoisnull = bundle.getString("infoisnull");
					moreList = (ArrayList<InfoListEntity>) bundle.getSerializable("infolist");
					// The bar shows only on a refresh whose infonewnum is non-empty and not "0"
					// while infoisnull is "0"; for example infonewnum "5" shows a five-item update
					// notice.
					if (!StringUtil.isEmpty(infonewnum) && !"0".equals(infonewnum)
							&& "0".equals(infoisnull) && refresh) {
						//有最新资源，显示提示条两秒
						listtopmessage.setVisibility(View.VISIBLE);
						listtopmessage.showview(R.color.prompt_text_color1, 0, "有" + infonewnum+ "条数据更新",
								R.color.prompt_text_color2, 0);
						// TimerTask runs on a background thread, so it posts code 666 through the
						// handler instead of hiding the view itself.
						Timer showtimer = new Timer();
						showtimer.schedule(new TimerTask() {
							@Override
							public void run() {
								// 发送隐藏提示条的消息
								Message m = new Message();
								m.what = 666;
								m.obj = "hideview";
								handler.sendMessage(m);
							}
						}, 2000);
					}
					showView();
				}else if (msg.what == 123) {
					moreList = (List<InfoListEntity>) msg.obj;
					showView();
				} else if(msg.what == 666){
					listtopmessage.setVisibility(View.GONE);
				}else {
					if (more) {
						list.setLoadFailed(true);
						list.onLoadMoreComplete();
					} else {
						list.onRefreshComplete();
					}
					if (arrayList.size() > 0) {
						nodataRl.setVisibility(View.GONE);
					}else{
						nodataRl.setVisibility(View.VISIBLE);
					}
				}
				super.handleMessage(msg);
			}
		};
		listsAdapter = new InfoListTwoColumnAdapter(arrayList, getActivity());
		list.setAdapter(listsAdapter);
		// The service posts its results to this handler, so it must exist first.
		infoListService = new InfoListBlf(getActivity(), handler);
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
			public void onClick(View view) {
				Intent intent=new Intent();
				intent.setClass(getActivity(),WrapFragmentActivity.class);
				intent.putExtra("type",8);//搜索
				Bundle bundle = new Bundle();
				bundle.putString("resourceid", resid);
				intent.putExtra("bundle",bundle);
				startActivity(intent);
			}
		});
		backRl.setOnClickListener(this);
		btn_rl.setOnClickListener(this);
	}

	/**
	 * Starts a refresh: sets the flags, shows the refresh indicator, then issues both service
	 * calls.
	 */
	public void showfirstView() {
		refresh = true;
		more = false;
		list.goRefresh();
		infoListService.getInfoList(resid,orderType);
		requestData();
	}

	// 列表数据请求
	public void requestData() {
		// Cursors are cleared on every call, so a refresh always sends empty cursor values.
		topId = "";
		orderId = "";
		time = "";
		if (refresh) {
			type = 1;
		} else if (more) {
			// With orderType 1 and a last item having topId 3 and orderId 17, the request sends
			// "3" and "17" with type 2; an empty list sends empty cursors with type 2.
			if (orderType == 1 && arrayList.size() > 0) {
				topId = arrayList.get(arrayList.size() - 1).getTopId() + "";
				orderId = arrayList.get(arrayList.size() - 1).getOrderId() + "";
			}
			if (orderType == 2 && arrayList.size() > 0) {
				time = arrayList.get(arrayList.size() - 1).getTime();
			}
			type = 2;
		}
		infoListService.requestInfoList(resid, orderType, topId, orderId, time, type,false);
	}
	/**
	 * Set only by a successful INFO_LIST message; until then showView leaves the empty view as it
	 * is.
	 */
	private boolean requestSuccess=false;
	protected void showView() {
		if (refresh) {
			arrayList.clear();
		}
		arrayList.addAll(moreList);
		if (requestSuccess) {
			if (arrayList.size() > 0) {
				nodataRl.setVisibility(View.GONE);
			}else{
				nodataRl.setVisibility(View.VISIBLE);
			}
		}
		// The adapter gets the merged list after every page, whether replaced or appended.
		listsAdapter.notifyChanged(arrayList);
	}

	public void prepareParams() {
		Bundle bundle = getArguments();
		if(bundle!=null){
			// Missing keys fall back to an empty id and title, time-and-id paging mode 1, and no
			// search box.
			resid = bundle.getString("resourceid", "");
			title = bundle.getString("title", "");
			orderType = bundle.getInt("orderType", 1);
			issearch=bundle.getInt("issearch",0);
		}
	}

	/**
	 * Index of the tapped row; getResultData replaces the entry at this position.
	 */
	protected int poi;// 点击条目

	// 获取返回数据重置列表item
	public void getResultData(Intent intent) {
		// Only a returned entity marked read is applied: the service records it as read and the
		// row at poi is swapped in place so list order is kept.
		InfoListEntity entity = (InfoListEntity) intent.getSerializableExtra("listEntity");
		if (entity.isRead()) {
			infoListService.isRead(entity.getInfoId());
			arrayList.remove(poi);
			arrayList.add(poi, entity);
			listsAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDestroy() {
		// networkStateService is set only in onServiceConnected, so unbinding is attempted only
		// after the connection was delivered.
		if(networkStateService!=null){
			getActivity().unbindService(conn);
		}
		super.onDestroy();
	}

	@Override
	public void hide(String outtime) {
		if("hide".equals(outtime)){
			listtopmessage.setVisibility(View.GONE);
		}
	}
	private NetworkStateService networkStateService;

	public void initNetService() {
		// The current state is shown at once because the service listener reports only after
		// binding completes.
		if(!NetStateUtil.NetworkIsAvailable(getActivity())){
			listtopmessage.setVisibility(View.VISIBLE);
			listtopmessage.showview(R.color.prompt_bg_color2,
					R.drawable.prompt_gantanhao,
					"\u5f53\u524d\u65e0\u7f51\u7edc\u8fde\u63a5\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e", R.color.prompt_text_color2,
					R.drawable.prompt_chahao);
		}else{
			listtopmessage.setVisibility(View.GONE);
		}
		Intent intent = new Intent(getActivity(),
				NetworkStateService.class);
		if (conn != null) {
			getActivity().bindService(intent, conn, Service.BIND_AUTO_CREATE);
		}
	}

	private ServiceConnection conn = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {

		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// Assumes the binder is NetworkStateService.MsgBinder; the listener then keeps the bar
			// in step with each reported state.
			networkStateService = ((NetworkStateService.MsgBinder) service).getService();
			if (networkStateService != null) {
				networkStateService
						.setGetConnectStateListener(new NetworkStateService.GetConnectStateListener() {

							@Override
							public void GetState(boolean flag) {
								if (flag) {// 当前有网
									listtopmessage.setVisibility(View.GONE);
								} else {// 当前没网
									listtopmessage.setVisibility(View.VISIBLE);
									listtopmessage.showview(
											R.color.prompt_bg_color2,
											R.drawable.prompt_gantanhao,
											"\u5f53\u524d\u65e0\u7f51\u7edc\u8fde\u63a5\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e",
											R.color.prompt_text_color2,
											R.drawable.prompt_chahao);
								}
							}
						});
			}
		}
	};

	/**
	 * 返回码为33或44且已阅读时，更新对应列表项
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result codes 33 or 44 whose "result" extra is "readok" update the list.
		if (resultCode == 33 || resultCode == 44) {
			if (data != null) {
				if ("readok".equals(data.getStringExtra("result"))) {
					getResultData(data);
				}
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// Back area opens the sliding menu when hosted by SlideMenuActivity, otherwise closes
			// the activity.
			case R.id.top_back_rl:
				if(isShowMenu) {
					SlideMenuActivity homeActivity = (SlideMenuActivity) getActivity();
					homeActivity.showMenu();
				}else{
					getActivity().finish();
				}
				break;
			// The right button opens the secondary menu only under SlideMenuActivity; in any other
			// host it does nothing.
			case R.id.top_btn_rl:
					if (getActivity() instanceof SlideMenuActivity) {
						SlideMenuActivity homeActivity = (SlideMenuActivity) getActivity();
						homeActivity.showSecondaryMenu();
					}
			break;
		}
	}

}
