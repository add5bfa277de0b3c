/*
 * Shows a pull-to-refresh list of message entries. The list is first filled from the local cache
 * and then from the server. The refresh and load-more listeners set refresh, more and nowpage.
 * requestData turns those flags into a time cursor and type for MessageBlf. The Handler built in
 * initView receives every result on the main thread and hands batches to showView, which merges
 * them into arrayList for the adapter. Tapping an item opens a detail screen, and its result
 * updates that item's read state at the index kept in poi.
 */
package com.eldero.android.product.components.base.message.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.eldero.android.product.BaseFragment;
import com.eldero.android.product.components.InfoListRouter;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.infolist.adapter2.InfoListAdapter2;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.base.message.model.MessageBlf;
import com.eldero.android.product.config.BaseConfig;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.infolist)
@SuppressLint("NewApi")
public class MessageFragment extends BaseFragment implements View.OnClickListener {
	@ViewInject(R.id.list)
	private SingleLayoutListView list;
	@ViewInject(R.id.message_nodata_layout)
	private LinearLayout nodata_layout;
	@ViewInject(R.id.top_back_img)
	private ImageView backBtn;
	@ViewInject(R.id.top_title_txt)
	private TextView top_text;
	@ViewInject(R.id.top_arrow_back_img)
	private ImageView arrowbackbtn;
	@ViewInject(R.id.top_back_rl)
	private RelativeLayout backRl;
	@ViewInject(R.id.top_rl)
	private RelativeLayout top_rl;

	private String title = "哈哈";

	/**
	 * Backing list shared with the adapter; it is only changed in place, never reassigned, so the
	 * adapter keeps seeing it.
	 */
	protected ArrayList<InfoListEntity> arrayList = new ArrayList<InfoListEntity>();

	protected InfoListAdapter2 listsAdapter;
	protected int poi;
	protected MessageBlf infoListService;
	/**
	 * Latest batch from the Handler, held until showView merges it into arrayList.
	 */
	protected ArrayList<InfoListEntity> moreList = new ArrayList<InfoListEntity>();
	/**
	 * Stays false until a server page arrives, so showView leaves the no-data view alone while
	 * only cached rows are shown.
	 */
	private boolean requestSuccess = false;
	protected boolean refresh = true;
	protected boolean more = false;
	protected String time = "";
	protected int type = 1;
	/**
	 * Raised on each load-more and lowered again when that load fails.
	 */
	protected int nowpage = 1;
	public Handler handler;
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
		// Menu mode means the host is SlideMenuActivity; onClick casts the activity on that basis.
		if (getActivity() instanceof SlideMenuActivity) {
			isShowMenu = true;
		} else {
			isShowMenu = false;
		}
		if (getParentFragment() == null) {
			isShowTop = true;
		} else {
			isShowTop = false;
		}


	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// isShowMenu and isShowTop are set in onViewCreated before this runs; initView must
		// precede showfirstView because it creates the Handler and infoListService.
		findViewById();
		initView();
		showfirstView();
	}

	private void findViewById() {
		list.setCanLoadMore(true);
		list.setAutoLoadMore(true);
		list.setCanRefresh(true);
		list.setMoveToFirstItemAfterRefresh(false);
		list.setDoRefreshOnUIChanged(false);
		top_text.setText(R.string.message_title);

		if (isShowMenu) { // 首页展示
			backBtn.setVisibility(View.VISIBLE);
		} else { // 分页展示
			arrowbackbtn.setVisibility(View.VISIBLE);
		}
		if (isShowTop) {// 单页面显示
			top_rl.setVisibility(View.VISIBLE);
		} else {// 首页显示
			top_rl.setVisibility(View.GONE);
		}
	}

	@SuppressLint("HandlerLeak")
	public void initView() {

		handler = new Handler() {
			@Override
			public void handleMessage(android.os.Message msg) {

				// Server page: end whichever gesture is running, clear any earlier load-more
				// failure, and show the batch.
				if (msg.what == MessageBlf.INFO_LIST) {


					if (refresh) {
						list.onRefreshComplete();
					} else {
						list.setLoadFailed(false);
						list.onLoadMoreComplete();
					}
					requestSuccess = true;
					moreList = (ArrayList<InfoListEntity>) msg.obj;
					showView();
				} else if (msg.what == 123) {
					moreList = (ArrayList<InfoListEntity>) msg.obj;
					showView();
				} else {
					// Failure: a failed load-more rolls nowpage back; the no-data view follows
					// whatever is already listed.
					if (refresh) {
						list.onRefreshComplete();
					} else {
						list.setLoadFailed(true);
						list.onLoadMoreComplete();
						nowpage--;
					}
					if (arrayList.size() > 0) {
						nodata_layout.setVisibility(View.GONE);
					} else {
						nodata_layout.setVisibility(View.VISIBLE);
					}
				}
				super.handleMessage(msg);
			}
		};

		listsAdapter = new InfoListAdapter2(arrayList, getActivity(), title);
		list.setAdapter(listsAdapter);
		infoListService = new MessageBlf(getActivity(), handler);
		list.setOnItemClickListener(infolistitemcClickListener);
		list.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				refresh = true;
				more = false;
				nowpage = 1;
				requestData();
			}
		});
		list.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				more = true;
				refresh = false;
				nowpage += 1;
				requestData();
			}
		});

		backRl.setOnClickListener(this);
	}

	/**
	 * Reads the cache on a background thread and requests the first server page straight away;
	 * while refresh is true, each answer replaces arrayList when it arrives.
	 */
	public void showfirstView() {
		list.goRefresh();
		refresh = true;
		more = false;
		nowpage = 1;
		infoListService.getInfoList();
		requestData();
	}

	/**
	 * Refresh sends an empty time with type 1; load-more sends the last listed item's sendtime as
	 * a cursor with type 2, or an empty time if the list is empty.
	 */
	public void requestData() {
		time = "";
		if (refresh) {
			type = 1;
		} else if (more) {
			if (arrayList.size() > 0) {
				time = arrayList.get(arrayList.size() - 1).getSendtime();
			}
			type = 2;
		}
		infoListService.requestInfoList(time, type);
	}

	/*
	 * 数据显示
	 */
	protected void showView() {
		if (refresh) {
			arrayList.clear();
		}
		arrayList.addAll(moreList);
		if (requestSuccess) {
			if (arrayList.size() > 0) {
				nodata_layout.setVisibility(View.GONE);
			} else {
				nodata_layout.setVisibility(View.VISIBLE);
			}
		}
		// A batch shorter than BaseConfig.LIST_COUNT is taken as the last page and turns load-more
		// off; if LIST_COUNT were 10, a batch of 7 would disable it and a batch of 10 would keep
		// it on.
		if (moreList == null || moreList.size() < BaseConfig.LIST_COUNT) {
			list.setCanLoadMore(false);
			list.setAutoLoadMore(false);
		} else {
			list.setCanLoadMore(true);
			list.setAutoLoadMore(true);
		}
		listsAdapter.notifyDataSetChanged();
	}

	protected AdapterView.OnItemClickListener infolistitemcClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {

			// List positions run one ahead of arrayList indexes, so position 1 opens item 0; poi
			// is kept for onActivityResult.
			poi = position - 1;

			Intent intent = InfoListRouter.createLaunchIntent(getActivity(),
					arrayList.get(poi), "", "");

			if (intent != null) {
				// When nested, the parent fragment starts the detail screen, so the result goes to
				// the parent.
				if (getParentFragment() != null) {
					getParentFragment().startActivityForResult(intent, 3);
				} else {
					startActivityForResult(intent, 3);
				}
			}

		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Only codes 33 or 44 with result "readok" and an entity marked read change anything: the
		// read mark is stored and the item at poi is swapped for the returned copy.
		if (resultCode == 33 || resultCode == 44) {
			if (data != null
					&& "readok".equals(data.getStringExtra("result"))) {
				InfoListEntity entity = (InfoListEntity) data
						.getSerializableExtra("listEntity");
				if (entity.isRead()) {
					infoListService.isRead(entity.getInfoId());
					arrayList.remove(poi);
					arrayList.add(poi, entity);
					listsAdapter.notifyDataSetChanged();
				}
			}
		}

	}


	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.top_back_rl:
				if (isShowMenu) { // 首页展示
					SlideMenuActivity slideMenuActivity = (SlideMenuActivity) getActivity();
					slideMenuActivity.showMenu();
				} else { // 分页展示
					getActivity().finish();
				}
				break;
			default:
				break;
		}

	}

}
