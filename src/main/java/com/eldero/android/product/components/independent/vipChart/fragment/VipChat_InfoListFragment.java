/*
 * Shows a pull-to-refresh, auto-load-more list of VIP info items, fetched page by page through
 * VipChatInfoListBlf, which reports back through the Handler built in initView. Setup in
 * onActivityCreated runs in a fixed order: read the title argument, configure the list and title
 * bar, wire the handler, adapter and listeners, then request the first page. The refresh and more
 * flags are set before each request and tell the handler whether to replace or append the results
 * and which completion call to make on the list. Tapping an item opens VipContentActivity, and a
 * returned read result replaces that item in place and records it as read.
 */
package com.eldero.android.product.components.independent.vipChart.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.BaseFragment;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.base.user.model.UserBlf;
import com.eldero.android.product.components.base.user.model.UserInfoEntity;
import com.eldero.android.product.components.independent.vipChart.activity.VipContentActivity;
import com.eldero.android.product.components.independent.vipChart.adapter.VipChatInfoListAdapter;
import com.eldero.android.product.components.independent.vipChart.model.VipChatInfoListBlf;
import com.eldero.android.product.components.independent.vipChart.model.VipInfoListEntity;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.vipchat_infolist)
@SuppressLint("NewApi")
public class VipChat_InfoListFragment extends BaseFragment implements View.OnClickListener {
	
	
	@ViewInject(R.id.top_rl)
	private RelativeLayout top_rl;
	@ViewInject(R.id.top_back_rl)
	private RelativeLayout backRl;
	@ViewInject(R.id.top_btn_rl)
	private RelativeLayout btn_rl;
	@ViewInject(R.id.top_arrow_back_img)
	private ImageView arrowbackbtn;
	@ViewInject(R.id.top_back_img)
	private ImageView backBtn;
	@ViewInject(R.id.top_setting_btn)
	private ImageView settingBtn;
	@ViewInject(R.id.top_title_txt)
	private TextView top_text;
	
	@ViewInject(R.id.list)
	private SingleLayoutListView list;
	/**
	 * Created in initView and handed to the service; every list result and failure arrives here.
	 */
	public Handler handler;
	@ViewInject(R.id.list_nodata_layout)
	private LinearLayout nodataRl;
	protected VipChatInfoListAdapter listsAdapter;
	protected VipChatInfoListBlf infoListService;
	/**
	 * Backing list shared with the adapter; it is changed in place and followed by
	 * notifyDataSetChanged, so it must stay the same instance.
	 */
	protected ArrayList<VipInfoListEntity> arrayList = new ArrayList<VipInfoListEntity>();
	/**
	 * Latest page delivered by the handler; showView copies it into arrayList.
	 */
	protected ArrayList<VipInfoListEntity> moreList = new ArrayList<VipInfoListEntity>();
	/**
	 * refresh true means the next result replaces arrayList; more true means it is appended and a
	 * failure must roll pagenum back.
	 */
	protected boolean refresh = true;
	protected boolean more = false;
	protected int orderType = 1;
	protected String topId = "";
	protected String orderId = "";
	protected String time = "";
	protected int type = 1;
	protected String resid = "";
	protected boolean isShowTop = true;
	protected boolean isShowMenu = true;
	/**
	 * Stays false until the first successful list response, so showView leaves the empty-data view
	 * alone before then.
	 */
	private boolean requestSuccess = false;
	protected int pagesize = 10;
	/**
	 * Page currently requested; starts at 1 and is reset to 1 on pull-to-refresh.
	 */
	protected int pagenum = 1;
	/**
	 * Index in arrayList of the last tapped item, used when a read result comes back.
	 */
	protected int poi;
	protected String title;
	private UserInfoEntity user;
	private UserBlf userBlf;

	@Override
	public void onResume() {
		super.onResume();
		// The user record is re-read from UserBlf on every resume rather than cached once.
		userBlf = new UserBlf(getActivity(), null);
		user = userBlf.getUserInfo();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hosting in SlideMenuActivity switches the title bar to menu mode; any other host shows a
		// back arrow that finishes the activity.
		if (getActivity() instanceof SlideMenuActivity) {
			isShowMenu = true;
		}else{
			isShowMenu = false;
		}
		// Order matters: title must be read before findViewById sets it, and initView must create
		// the service before showfirstView requests data.
		prepareParams();
		findViewById();
		initView();
		showfirstView();
	}

	private void findViewById() {
		// Enables both pull-to-refresh and automatic load-more at the list end; the list keeps its
		// scroll position after a refresh.
		list.setCanLoadMore(true);
		list.setAutoLoadMore(true);
		list.setCanRefresh(true);
		list.setMoveToFirstItemAfterRefresh(false);
		list.setDoRefreshOnUIChanged(false);
		if (isShowMenu) {
			btn_rl.setVisibility(View.VISIBLE);
			backBtn.setVisibility(View.VISIBLE);
			arrowbackbtn.setVisibility(View.GONE);
			settingBtn.setVisibility(View.VISIBLE);
		} else {
			btn_rl.setVisibility(View.GONE);
			backBtn.setVisibility(View.GONE);
			arrowbackbtn.setVisibility(View.VISIBLE);
		}
		// title is null if no arguments were supplied, which leaves the text empty.
		top_text.setText(title);
		if (isShowTop) {
			top_rl.setVisibility(View.VISIBLE);
		} else {
			top_rl.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化对象和数据
	 */
	@SuppressLint("HandlerLeak")
	public void initView() {
		handler = new Handler() {
			@Override
			public void handleMessage(android.os.Message msg) {
				// Success path: INFO_LIST (0) carries the parsed page in msg.obj, cast unchecked
				// to ArrayList<VipInfoListEntity>.
				if (msg.what == VipChatInfoListBlf.INFO_LIST) {
					Log.i("fpp123","qweqweqeqweqwe");
					if (more) {
						list.setLoadFailed(false); 
						list.onLoadMoreComplete();    //加载更多完成
					} else {
						list.onRefreshComplete();     //下拉加载完成
					}
					requestSuccess = true;
					moreList = (ArrayList<VipInfoListEntity>) msg.obj;
					showView();
				}else if(msg.what == 123){
					moreList = (ArrayList<VipInfoListEntity>) msg.obj;
					showView();
				} else {
					// Any other code is a failure: a failed load-more steps pagenum back, e.g.
					// page 3 failing returns it to 2 so the next load-more asks for page 3 again,
					// and the empty view follows whatever is already shown.
					if (more) {
						pagenum--;
						list.setLoadFailed(true); 
						list.onLoadMoreComplete();    //加载更多完成
					} else {
						list.onRefreshComplete();     //下拉加载完成
					}
					if (arrayList.size() > 0) {
						nodataRl.setVisibility(View.GONE);
					} else {
						nodataRl.setVisibility(View.VISIBLE);
					}
				}
				super.handleMessage(msg);
			};
		};
		// The adapter holds arrayList itself, so the later clear and addAll calls are what it
		// displays.
		listsAdapter = new VipChatInfoListAdapter(arrayList, getActivity());
		list.setAdapter(listsAdapter);
		infoListService = new VipChatInfoListBlf(getActivity(), handler);

		list.setOnItemClickListener(infolistitemcClickListener);
		list.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-to-refresh restarts at page 1 and marks the result to replace the list.
				refresh = true;
				more = false;
				pagenum = 1;
				requestData(pagenum);
			}
		});
		list.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				more = true;
				refresh = false;
				// pagenum is advanced before the request; a failure steps it back.
				pagenum++;
				requestData(pagenum);
			}
		});
		backRl.setOnClickListener(this);
		btn_rl.setOnClickListener(this);
	}

	public void showfirstView() {
		refresh = true;
		more = false;
		// Shows the refresh header and requests page 1 directly; the flags make the result replace
		// the list.
		list.goRefresh();
		requestData(1);
	}

	public void requestData(int pagenum) {
		// Arguments go in by position: the page number lands in requestInfoList's first parameter
		// and pagesize (10) in its second.
		infoListService.requestInfoList(pagenum,pagesize);
	}

	protected void showView() {
		// On refresh the old rows are dropped first; on load-more the new page is appended, e.g.
		// 10 rows plus a page of 10 gives 20.
		if (refresh) {
			arrayList.clear();
		}
		arrayList.addAll(moreList);
		if (requestSuccess) {
			if (arrayList.size() > 0) {
				nodataRl.setVisibility(View.GONE);
			} else {
				nodataRl.setVisibility(View.VISIBLE);
			}
		}
		listsAdapter.notifyDataSetChanged();
	}

	protected AdapterView.OnItemClickListener infolistitemcClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			// List positions run one ahead of arrayList, so position 1 opens item 0, and position
			// 0 or any position past the data is ignored.
			int index = position - 1;
			if (index < 0 || index >= arrayList.size()) {
				return;
			}
			poi = index;
			Intent intent = new Intent();
			intent.setClass(getActivity(), VipContentActivity.class);
			// The id is sent as a string built by concatenation, so a null id becomes "null".
			intent.putExtra("id", ""+ arrayList.get(poi).getInfoId());
			Log.i("fpp123","first id is ?" + arrayList.get(poi).getInfoId());
			startActivity(intent);// 跳转进入新的界面

		}
	};

	public void prepareParams() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			// A missing title key yields an empty string.
			title = bundle.getString("title", "");
			

		}
	}

	public void getResultData(Intent data) {
		// Replaces the tapped row with the returned entity at the same index poi and saves its
		// read flag; nothing changes if the entity is not marked read.
		VipInfoListEntity entity = (VipInfoListEntity) data.getSerializableExtra("listEntity");
		if (entity.isRead()) {
			infoListService.isRead(entity.getInfoId());
			arrayList.remove(poi);
			arrayList.add(poi, entity);
			listsAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result codes 33 or 44, with a non-null intent whose result extra equals readok,
		// update the list.
		if ((resultCode == 33 || resultCode == 44) && data != null) {
			if("readok".equals(data.getStringExtra("result"))) {
				getResultData(data);
			}

		}
	}

	@Override
	public void onClick(View v) {
		// Back button: in menu mode it opens the slide menu, otherwise it closes the host
		// activity.
		if (v.getId() == R.id.top_back_rl) {
			if (isShowMenu) {
				SlideMenuActivity slideMenuActivity = ((SlideMenuActivity)getActivity());
				slideMenuActivity.showMenu();
			} else {
				getActivity().finish();
			}
		}else if (v.getId() == R.id.top_btn_rl){
			// The right button opens the secondary menu only when the host is a SlideMenuActivity.
			if (getActivity() instanceof SlideMenuActivity) {
				SlideMenuActivity homeActivity = ((SlideMenuActivity)getActivity());
				homeActivity.showSecondaryMenu();
			}
		}
	}
}
