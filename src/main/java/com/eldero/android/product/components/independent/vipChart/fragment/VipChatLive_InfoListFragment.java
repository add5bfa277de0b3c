/*
 * Shows a paged, pull-to-refresh list of chat messages for the id in the fragment arguments and
 * lets the user post a new message. Set-up and data flow match the host list: onActivityCreated
 * prepares parameters, the list and the Handler, then requests page 1, and results arrive as
 * Messages that feed showView. Load-more here requests pagenum + 1 and raises pagenum only when
 * the page arrives, so a failure needs no rollback. onResume reloads the stored user, and onClick
 * URL-encodes the typed text and posts it as that user or as a guest. A posting reply makes the
 * Handler show a toast and clear the input.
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
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.platform.utils.ScreenOperationUtil;
import com.eldero.android.platform.widget.MyToast;
import com.eldero.android.product.BaseFragment;
import com.eldero.android.product.components.base.user.model.UserBlf;
import com.eldero.android.product.components.base.user.model.UserInfoEntity;
import com.eldero.android.product.components.independent.vipChart.adapter.VipChatListAdapter;
import com.eldero.android.product.components.independent.vipChart.model.VipChatInfoListBlf;
import com.eldero.android.product.components.independent.vipChart.model.VipLiveMessageEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.vipchat_content_infolist)
@SuppressLint("NewApi")
public class VipChatLive_InfoListFragment extends BaseFragment implements View.OnClickListener {

	public Handler handler;
	protected ArrayList<VipLiveMessageEntity> arrayList = new ArrayList<VipLiveMessageEntity>();
	protected ArrayList<VipLiveMessageEntity> moreList = new ArrayList<VipLiveMessageEntity>();
	protected VipChatListAdapter listsAdapter;
	@ViewInject(R.id.list)
	public SingleLayoutListView list;
	@ViewInject(R.id.rl_fayan)
	private RelativeLayout rl_fayan;
	@ViewInject(R.id.send_txt)
	private TextView send_txt;
	@ViewInject(R.id.write_txt)
	private EditText write_txt;
	protected boolean refresh = true, more = false;// 用于列表刷新

	protected int orderType = 1;

	protected String topId = "";
	protected String orderId = "";
	protected String time = "";
	protected int type = 1;

	protected String resid = "";
	/**
	 * Holds the same id argument as resid; posts from onClick use id while list requests use
	 * resid.
	 */
	private String id;
	private boolean requestSuccess = false;

	protected int pagesize = 10;// 一页的数据个数
	/**
	 * Last page loaded without error: with page 1 shown, load-more asks for 2, success sets
	 * pagenum to 2, and a failure leaves it at 1 so the retry asks for 2 again.
	 */
	protected int pagenum = 1;

	protected boolean flag = false;

	protected String title;
	protected VipChatInfoListBlf infoListService;
	protected int poi;
	private UserInfoEntity userInfoEntity;
	/**
	 * Filled in onResume from the stored user; when null or empty, onClick posts as a guest.
	 */
	private String userid;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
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
		// The send bar starts hidden, and send_txt clicks are routed to onClick in this fragment.
		rl_fayan.setVisibility(View.GONE);
		send_txt.setOnClickListener(this);

	}

	@SuppressLint("HandlerLeak")
	public void initView() {

		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				if (msg.what == 1232) {// 访问成功

					if (more) {
						// This increment matches the pagenum + 1 that onLoadMore requested.
						pagenum++;
						list.setLoadFailed(false);
						list.onLoadMoreComplete();// 加载更多完成
					} else {
						list.onRefreshComplete();// 刷新完成
					}

					requestSuccess = true;
					moreList = (ArrayList<VipLiveMessageEntity>) msg.obj;
					showView();

				} else if (msg.what == 123) {// 本地返回成功
					moreList = (ArrayList<VipLiveMessageEntity>) msg.obj;
					showView();
				} else if (msg.what == 444) {// 发言成功,待审批
					// After a post is accepted, only the input is cleared; the list is not
					// reloaded here.
					MyToast.getInstance().showToast("发言成功，等待审核", getActivity());
					write_txt.setText("");
				} else {
					// pagenum is left as it was, because onLoadMore did not change it.
					if (more) {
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
				// Load-more is switched back on before page 1 is requested again.
				list.setCanLoadMore(true);
				requestData(pagenum);

			}
		});

		// 刷新加载更多
		list.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				more = true;
				refresh = false;
				// pagenum is increased only after the next page has loaded successfully.
				requestData(pagenum + 1);
			}
		});

	}

	// 首次请求数据
	public void showfirstView() {
		refresh = true;
		more = false;
		list.goRefresh();
		requestData(1);
	}

	public void requestData(int pagenum) {
		// Asks for chat rows under resid with pagesize rows per page, with the last argument fixed
		// at 1.
		infoListService.requestChatList(resid, pagenum, pagesize, 1);
	}

	// 展示listview内容
	protected void showView() {
		if (refresh) {
			arrayList.clear();
		}
		if (moreList.size() == 0) {
		}
		arrayList.addAll(moreList);
		if (requestSuccess) {
		}
		listsAdapter.notifyDataSetChanged();
	}

	/**
	 * 按钮监听事件
	 */
	public interface onTestListener2 {
		public void onTest2(String content);
	}

	private onTestListener2 mCallback;


	/**
	 * 接收传递过来的参数并处理参数
	 */
	public void prepareParams() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			resid = bundle.getString("id", "");
			id = bundle.getString("id", "");
		}
		Log.i("fpp123", "chat id is ?" + resid);
	}

	public void getResultData(Intent data) {

		VipLiveMessageEntity entity = (VipLiveMessageEntity) data
				.getSerializableExtra("listEntity");
		arrayList.remove(poi);
		arrayList.add(poi, entity);
		listsAdapter.notifyDataSetChanged();

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if ((resultCode == 33 || resultCode == 44) && data != null && "readok".equals(data.getStringExtra("result"))) {
			getResultData(data);
		}

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host Activity must implement onTestListener2, or attaching throws
			// ClassCastException.
			mCallback = (onTestListener2) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	private String message;
	private String result;

	@Override
	public void onResume() {

		UserBlf userService = new UserBlf(getActivity(),null);
		// The user is re-read on every resume so a change made while paused is used by the next
		// post; if getUserInfo returns null, userid keeps its earlier value.
		userInfoEntity = userService.getUserInfo();
		if(userInfoEntity!=null) {
			userid = userInfoEntity.getUserId();
		}
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.send_txt:  //发送消息   
			new ScreenOperationUtil().closeSoftInput(getActivity());
			String submitcontent = write_txt.getText().toString();
			try {
				// Text is encoded as UTF-8 before the empty check, so a space becomes a plus sign
				// and é becomes %C3%A9; an empty box stays empty and shows the prompt.
				submitcontent = URLEncoder.encode(submitcontent, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			if (submitcontent == null || "".equals(submitcontent)) {
				MyToast.getInstance().showToast("请输入发言内容", getActivity());
			} else {
				// Without a user id the post goes under the guest name with an empty head URL;
				// otherwise the user id and the stored head URL are sent.
				if (userid == null || "".equals(userid)) {
					infoListService.requestMysubmitChat(id, "游客",
							submitcontent, "");
				} else {
					infoListService.requestMysubmitChat(id, userid,
							submitcontent, userInfoEntity.getHeadUrl());
				}

			}
			break;
		default:
			break;
		}
	}
}
