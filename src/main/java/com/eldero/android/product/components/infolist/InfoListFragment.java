/*
 * Shows a paged, pull-to-refresh list of info items for one column, whose id, title, order type
 * and search flag are read from the fragment arguments. onActivityCreated runs a fixed sequence:
 * read the arguments, set up the title bar and list, wire InfoListHandler, InfoListBlf and the
 * listeners, request the first page, then check the network. loadInfoList builds each request from
 * the isRefresh and isLoadingMore flags and from the last item of dataList. updateList merges
 * newDataList into dataList, replacing it on refresh, and hands the result to the adapter. A bound
 * NetworkStateService keeps the prompt bar in step with connectivity, and it is unbound in
 * onDestroy.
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
import com.eldero.android.product.components.infolist.adapter2.TwoPicAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 信息列表fragment
 *
 */
@SuppressLint("NewApi")
@ContentView(R.layout.infolist)
public class InfoListFragment extends InjectFragment implements View.OnClickListener,
		TopPromptMessage.RightImgClickListener {
	@ViewInject(R.id.top_back_rl)
	private RelativeLayout backLayout;
	@ViewInject(R.id.top_back_img)
	private ImageView backImage;
	@ViewInject(R.id.top_arrow_back_img)
	private ImageView arrowBackImage;
	@ViewInject(R.id.top_btn_rl)
	private RelativeLayout rightButtonLayout;
	@ViewInject(R.id.top_setting_btn)
	private ImageView settingButton;
	@ViewInject(R.id.top_rl)
	private RelativeLayout topLayout;
	@ViewInject(R.id.top_title_txt)
	private TextView titleText;
	@ViewInject(R.id.list_search)
	protected View searchView;
	@ViewInject(R.id.list_nodata_layout)// 空布局显示
	LinearLayout noDataLayout;
	@ViewInject(R.id.list)
	SingleLayoutListView listView;// 下拉刷新listview组件
	@ViewInject(R.id.list_topmessage) // 网络提示条
	TopPromptMessage promptMessage;
	/** 网络模块 */
	NetworkStateService networkService;
	/** 页面标题 */
	protected String pageTitle;
	/**
	 * Built over dataList in initComponents; updateList hands it the merged list.
	 */
	protected TwoPicAdapter listAdapter;
	/** Handler消息处理器 */
	public Handler handler;
	/** 信息列表数据处理模块 */
	protected InfoListBlf infoListModel;
	/** 当前操作的列表位置 */
	protected int currentPosition;
	/** 所有文章数据列表 */
	protected List<InfoListEntity> dataList = new ArrayList<InfoListEntity>();
	/** 新文章数据列表，临时存放请求的数据 */
	protected List<InfoListEntity> newDataList = new ArrayList<InfoListEntity>();
	/** true表示刷新类型的请求 */
	protected boolean isRefresh = true;
	/** true表示加载更多 */
	protected boolean isLoadingMore = false;
	/** 排序类型：1（默认） 2时间 */
	protected int orderType = 1;
	/** 下拉分页所需id值 */
	protected String topId = "";
	protected String orderId = "";
	protected String lastTime = "";
	/** 下拉刷新参数:1代表刷新 2加载更多 */
	protected int loadType = 1;
	/** 栏目id */
	protected String resourceId = "";
	/** true：根栏目(不带返回按钮) , false：子栏目(带返回按钮) */
	protected boolean isRootLevel = true;
	/** true：模块在侧滑菜单中，可以侧滑菜单打开 */
	protected boolean isSlideMenu = true;
	/** 1：有搜索功能 */
	private int searchFlag = 0;
	/** 是否显示空布局 */
	boolean showNoData = false;
	/**
	 * Created with the fragment; onDestroy removes its listener from networkService before
	 * unbinding it.
	 */
	private NetworkServiceConnection serviceConnection = new NetworkServiceConnection(this);

	/**
	 * 设置页面元素
	 */
	private void setupViews() {
		// 是否启用加载更多功能
		((SingleLayoutListView) listView).setCanLoadMore(true);
		// 是否需要自动加载更多
		((SingleLayoutListView) listView).setAutoLoadMore(true);
		// 是否显示下拉刷新
		((SingleLayoutListView) listView).setCanRefresh(true);
		// 加载数据后是否将当前ListView选项移到首位
		((SingleLayoutListView) listView).setMoveToFirstItemAfterRefresh(false);
		// 界面变化时是否触发刷新
		((SingleLayoutListView) listView).setDoRefreshOnUIChanged(false);
		// 如果布局位于侧滑菜单中，需要打开左侧侧菜单按钮，显示右切换按钮
		if (isSlideMenu) {
			// In a sliding-menu host, the left area opens the menu and the right area the
			// secondary menu (see onClick); otherwise only the arrow back image is shown.
			rightButtonLayout.setVisibility(View.VISIBLE);
			backImage.setVisibility(View.VISIBLE);
			settingButton.setVisibility(View.VISIBLE);
		} else {
			arrowBackImage.setVisibility(View.VISIBLE);
		}
		// 页面标题
		titleText.setText(pageTitle);
		// 是否显示top标题
		if (isRootLevel) {
			topLayout.setVisibility(View.VISIBLE);
		} else {
			topLayout.setVisibility(View.GONE);
		}
		// Only issearch value 1 shows the search entry; readArguments leaves it at 0 otherwise.
		if (searchFlag == 1) {
			searchView.setVisibility(View.VISIBLE);
		}
		// 设置网络提示条
		promptMessage.setRightImgClickListener(this);
	}

	/**
	 * 初始化组件
	 */
	@SuppressLint("HandlerLeak")
	public void initComponents() {
		// The handler is created before InfoListBlf because the model takes it in its constructor.
		handler = new InfoListHandler(this);
		listAdapter = new TwoPicAdapter(dataList, getActivity());
		listView.setAdapter(listAdapter);
		// infoListModel must exist before reloadList, which calls both of its request methods.
		infoListModel = new InfoListBlf(getActivity(), handler);
		((SingleLayoutListView) listView).setOnRefreshListener(new PullRefreshListener(this));
		((SingleLayoutListView) listView).setOnLoadListener(new LoadMoreListener(this));
		searchView.setOnClickListener(new OpenResourceClickListener(this));
		backLayout.setOnClickListener(this);
		rightButtonLayout.setOnClickListener(this);
	}

	/**
	 * 获取传递过来的参数（栏目id，栏目标题，排序方式等）
	 */
	public void readArguments() {
		// Without arguments the field defaults stay: empty resourceId, orderType 1, searchFlag 0
		// and a null pageTitle.
		Bundle bundle = getArguments();
		if (bundle != null) {
			resourceId = bundle.getString("resourceid", "");
			pageTitle = bundle.getString("title", "");
			orderType = bundle.getInt("orderType", 1);
			searchFlag = bundle.getInt("issearch", 0);
		}
	}

	/**
	 * 加载信息列表数据（loadType：1代表刷新，2代表加载更多）
	 */
	public void loadInfoList() {
		// Cursors are cleared on every call, so a refresh always sends empty ones and only a
		// load-more fills them from the last loaded item.
		topId = "";
		orderId = "";
		lastTime = "";
		// If neither flag is set, loadType keeps whatever value it had from the previous call.
		if (this.isRefresh) {
			this.loadType = 1;
		} else if (this.isLoadingMore) {
			// Order type 1 pages by the last item's topId and orderId, and type 2 by its time. For
			// example, with orderType 2 and a last item at time T, lastTime becomes T while topId
			// and orderId stay empty. With an empty dataList all three stay empty even when
			// loading more.
			if (this.orderType == 1 && this.dataList.size() > 0) {
				topId = "" + dataList.get(dataList.size() - 1).getTopId();
				orderId = "" + dataList.get(dataList.size() - 1).getOrderId();
			}
			if (this.orderType == 2 && this.dataList.size() > 0) {
				lastTime = dataList.get(dataList.size() - 1).getTime();
			}
			this.loadType = 2;
		}
		infoListModel.requestInfoList(this.resourceId, this.orderType, topId, orderId, lastTime,
				this.loadType, false);
	}

	/**
	 * 更新列表数据
	 */
	protected void updateList() {
		// 刷新数据时，先清除原有数据列表，存在新数据列表中的数据
		if (isRefresh) {
			// On refresh the list is replaced; on load-more newDataList is appended after the
			// existing items.
			dataList.clear();
		}
		dataList.addAll(newDataList);
		// The empty layout is toggled only once showNoData has been set, so it stays in its
		// current state until then.
		if(showNoData){
			// 有数据的话，隐藏空数据显示布局，否则显示
			if (dataList.size() > 0) {
				noDataLayout.setVisibility(View.GONE);
			} else {
				noDataLayout.setVisibility(View.VISIBLE);
			}}
		listAdapter.updateData(dataList);
	}

	/**
	 * 刷新列表
	 */
	public void reloadList() {
		// Switching to refresh mode makes loadInfoList send loadType 1 with empty cursors.
		isRefresh = true;
		isLoadingMore = false;
		((SingleLayoutListView) listView).onLoadMoreComplete();// 重置底部View
		infoListModel.getInfoList(resourceId, orderType);
		loadInfoList();
	}

	/**
	 * 初始化页面
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// isSlideMenu and isRootLevel are set before setupViews, which reads them to pick the
		// buttons and the top-bar visibility.
		isSlideMenu = getActivity() instanceof SlideMenuActivity;
		// 判断是否为根目录(没有父fragment，即为根目录)
		isRootLevel = (this.getParentFragment() == null);
		// readArguments must precede setupViews, which shows pageTitle and searchFlag, and
		// initComponents must precede reloadList, which uses infoListModel.
		readArguments();
		setupViews();
		initComponents();
		// 进入页面直接加载，自动请求
		reloadList();
		checkNetwork();
	}

	/**
	 * 响应阅读的返回数据的处理，将阅读的标示变为已读
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result codes 33 or 44 carrying a "result" extra of "readok" are handled; every
		// other result is ignored.
		if ((resultCode == 33) || (resultCode == 44)) {
			if (data != null) {
				String str = data.getStringExtra("result");
				if ("readok".equals(str)) {
					handleReadResult(data);
				}
			}
		}
	}

	/**
	 * 响应阅读的返回数据的处理，将阅读的标示变为已读
	 */
	public void handleReadResult(Intent data) {
		// When the returned entity is marked read, it replaces the entry at currentPosition and
		// the list is redrawn. currentPosition must index an existing item, or remove throws
		// IndexOutOfBoundsException.
		InfoListEntity bean = (InfoListEntity) data.getSerializableExtra("listEntity");
		if (bean.isRead()) {
			infoListModel.isRead(bean.getInfoId());
			dataList.remove(currentPosition);
			dataList.add(currentPosition, bean);
			listAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 返回和设置按钮的点击的处理
	 */
	@Override
	public void onClick(View view) {
		// 点击返回按钮
		if (view.getId() == R.id.top_back_rl) {
			// In a sliding-menu host the back area opens the menu; otherwise it finishes the host
			// activity.
			if (isSlideMenu) {
				((SlideMenuActivity) getActivity()).showMenu();
			} else {
				getActivity().finish();
			}
		} else if (view.getId() == R.id.top_btn_rl) {
			// The right button only acts inside a SlideMenuActivity and does nothing in any other
			// host.
			if (getActivity() instanceof SlideMenuActivity) {
				((SlideMenuActivity) getActivity()).showSecondaryMenu();
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroy() {
		// Cleanup runs only once networkService has been set, and the listener is removed before
		// the service is unbound.
		if (networkService != null) {
			networkService.removeNetworkListener(serviceConnection.listener);
			getActivity().unbindService(serviceConnection);
		}
		super.onDestroy();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * 检测网络状态
	 */
	public void checkNetwork() {
		// Shows the prompt bar with a warning icon, the fixed message and a close icon when no
		// network is available; otherwise hides it.
		if (!NetworkUtils2.isNetworkAvailable(this.getActivity())) {
			promptMessage.setVisibility(View.VISIBLE);
			promptMessage.showPrompt(R.color.prompt_bg_color2, R.drawable.prompt_gantanhao,
					"\u5f53\u524d\u65e0\u7f51\u7edc\u8fde\u63a5\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e",
					R.color.prompt_text_color2, R.drawable.prompt_chahao);
		} else {
			promptMessage.setVisibility(View.GONE);
		}
		// 注册服务动态监测网络变化
		Intent intent = new Intent(getActivity(), NetworkStateService.class);
		if (serviceConnection != null) {
			getActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
		}
	}

	/**
	 * 关闭网络提示
	 */
	@Override
	public void onRightImgClick(String viewTag) {
		// Only the "hide" tag closes the prompt bar; any other tag is ignored.
		if ("hide".equals(viewTag)) {
			promptMessage.setVisibility(View.GONE);
		}
	}
}
