/*
 * Shows a paged, pull-to-refresh list of VipLiveMessageEntity rows for the id passed in the
 * fragment arguments. onActivityCreated reads that id, sets up the list, and builds the Handler,
 * adapter and VipChatInfoListBlf before asking for page 1. The refresh and load-more listeners set
 * the shared refresh, more and pagenum fields and then call requestData. The service answers
 * through Messages on the Handler, which closes the running gesture, stores the page in moreList
 * and calls showView to replace or append rows.
 */
package com.eldero.android.product.components.independent.vipChart.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.eldero.android.R;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.BaseFragment;
import com.eldero.android.product.components.independent.vipChart.adapter.VipChatListAdapter;
import com.eldero.android.product.components.independent.vipChart.model.VipChatInfoListBlf;
import com.eldero.android.product.components.independent.vipChart.model.VipLiveMessageEntity;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.vipchat_content_infolist)
@SuppressLint("NewApi")
public class VipChatHost_InfoListFragment extends BaseFragment implements View.OnClickListener {

	public Handler handler;
	protected ArrayList<VipLiveMessageEntity> arrayList = new ArrayList<VipLiveMessageEntity>();
	protected ArrayList<VipLiveMessageEntity> moreList = new ArrayList<VipLiveMessageEntity>();
	protected VipChatListAdapter listsAdapter;
	@ViewInject(R.id.list)
	public SingleLayoutListView list;
	/**
	 * refresh makes showView clear arrayList before appending, and more selects the load-more
	 * completion path in the Handler; each listener sets them as an opposite pair before
	 * requesting.
	 */
	protected boolean refresh = true, more = false;// 用于列表刷新

	protected int orderType = 1;

	protected String topId = "";
	protected String orderId = "";
	protected String time = "";
	protected int type = 1;

	protected String resid = "";
	private boolean requestSuccess = false;

	protected int pagesize = 10;// 一页的数据个数
	/**
	 * onLoadMore raises pagenum before the request, so from page 1 a load-more asks for page 2;
	 * onRefresh resets it to 1.
	 */
	protected int pagenum = 1;

	protected boolean flag = false;

	protected String title;
	protected VipChatInfoListBlf infoListService;
	/**
	 * Index of the row that getResultData replaces; it must be valid for arrayList or remove
	 * throws IndexOutOfBoundsException.
	 */
	protected int poi;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// prepareParams runs first so resid is set before any request, and initView must precede
		// showfirstView because it creates infoListService and handler.
		prepareParams();
		findViewById();
		initView();

		showfirstView();
	}

	private void findViewById() {
		// 设置列表刷新加载更多
		list.setCanLoadMore(true);
		list.setAutoLoadMore(true);
		list.setCanRefresh(true);
		list.setMoveToFirstItemAfterRefresh(false);
		list.setDoRefreshOnUIChanged(false);

	}

	@SuppressLint("HandlerLeak")
	public void initView() {

		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				// The cast assumes msg.obj is an ArrayList of VipLiveMessageEntity; the running
				// gesture is closed before the rows are shown.
				if (msg.what == 1231) {// 访问成功

					if (more) {
						list.setLoadFailed(false);
						list.onLoadMoreComplete();// 加载更多完成
					} else {
						list.onRefreshComplete();// 刷新完成
					}

					requestSuccess = true;
					moreList = (ArrayList<VipLiveMessageEntity>) msg.obj;
					showView();

				} else if (msg.what == 123) {// 本地返回成功
					// This branch shows rows without closing any refresh or load-more indicator
					// and without setting requestSuccess.
					moreList = (ArrayList<VipLiveMessageEntity>) msg.obj;
					showView();
				} else {
					if (more) {
						// A load-more error steps pagenum back, so the next load-more asks for the
						// failed page again.
						pagenum--;
						list.setLoadFailed(true);
						list.onLoadMoreComplete();
					} else {
						list.onRefreshComplete();
					}

				}

				super.handleMessage(msg);
			}
		};

		listsAdapter = new VipChatListAdapter(arrayList, getActivity());
		list.setAdapter(listsAdapter); // 采用自定义Item
		infoListService = new VipChatInfoListBlf(getActivity(), handler);

		// 刷新
		list.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				refresh = true;
				more = false;
				pagenum = 1;
				requestData(pagenum);

			}
		});

		// 刷新加载更多
		list.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				more = true;
				refresh = false;
				pagenum++;
				requestData(pagenum);
			}
		});

	}

	// 首次请求数据
	public void showfirstView() {
		refresh = true;
		more = false;
		// goRefresh puts the list in its refreshing state for the first load, and the Handler
		// later closes it with onRefreshComplete because more is false.
		list.goRefresh();
		requestData(1);
	}

	public void requestData(int pagenum) {
		// The parameter shadows the field, so the caller picks the page; pagesize rows are
		// requested for resid, with the last argument fixed at 0.
		infoListService.requestLiveUrl(resid, pagenum, pagesize, 0);
	}

	// 展示listview内容
	protected void showView() {
		// Example: after a refresh that shows 10 rows, a load-more returning 4 rows leaves 14, and
		// the next refresh clears them and shows only the new page.
		if (refresh) {
			arrayList.clear();
		}
		arrayList.addAll(moreList);
		if (requestSuccess) {
		}
		listsAdapter.notifyDataSetChanged();
	}

	/**
	 * 按钮监听事件
	 */
	public interface onTestListener {
		public void onTest(String content);
	}

	private onTestListener mCallback;

	@Override
	public void onClick(View v) {

	}

	/**
	 * 接收传递过来的参数并处理参数
	 */
	public void prepareParams() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			resid = bundle.getString("id", "");
		}
		Log.i("fpp123", "hot id is ?" + resid);
	}

	public void getResultData(Intent data) {

		// Swaps the row at poi for the entity carried in the listEntity extra, keeping list size
		// and order.
		VipLiveMessageEntity entity = (VipLiveMessageEntity) data
				.getSerializableExtra("listEntity");
		arrayList.remove(poi);
		arrayList.add(poi, entity);
		listsAdapter.notifyDataSetChanged();

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only result code 33 or 44 with a non-null Intent whose result extra is readok updates a
		// row; every other result is ignored.
		if ((resultCode == 33 || resultCode == 44) && data != null && "readok".equals(data.getStringExtra("result"))) {
			getResultData(data);
		}

	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(runnable);
		super.onDestroy();
	}

	private Runnable runnable;

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host Activity must implement onTestListener, or attaching throws
			// ClassCastException.
			mCallback = (onTestListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}
}
