/*
 * A feedback screen where the user types an opinion and an optional contact and submits them,
 * while a pull-to-refresh list shows earlier opinions. Server work goes through FeedbackManager,
 * which is given an OpinionHandler, and the refresh and load-more listeners are built with this
 * activity. onCreate must inject views first, then build the dialog, load the user name, wire the
 * list and only then request the first page, because each step uses what the one before set.
 */
package com.eldero.android.product.application.control.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.common.util.ClickUtils;
import com.eldero.android.base.widget.dialog.DialogTheme;
import com.eldero.android.base.widget.dialog.LoadingDialog;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.application.opinion.OpinionItem;
import com.eldero.android.product.application.settings.service.FeedbackManager;
import com.eldero.android.product.application.adapter.OpinionListAdapter;
import com.eldero.android.product.components.account.login.request.UserInfo;
import com.eldero.android.product.components.account.login.request.UserManager;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.product_opinion)
public class Opinion extends Activity {
	@ViewInject(R.id.infolist)
	SingleLayoutListView infoList;

	// 发表意见内容区
	@ViewInject(R.id.et_opinion)
	EditText etOpinion;
	@ViewInject(R.id.et_contact)
	EditText etContact;
	@ViewInject(R.id.tv_opinionsize)
	TextView tv_opinionsize;

	LoadingDialog loadingDialog;

	private Handler handler;
	private FeedbackManager presenter;
	OpinionListAdapter opinionListAdapter;
	String stringUrl;
	ArrayList<OpinionItem> items = new ArrayList<OpinionItem>();
	private String Id = "";
	int type = 1;
	/**
	 * Holds the logged-in user name, or an empty string when nobody is logged in, and it is sent
	 * with every list request and submission.
	 */
	private String ulist = "";// 登录人
	boolean flag = false;

	@Event(R.id.back_rl)
	private void back_rlClick(View v) {
		finish();
		new ClickUtils().hideSoftInput(Opinion.this);
	}

	@Event(R.id.top_btn_rl)
	private void top_btn_rlClick(View v) {
		// Content is trimmed, so whitespace-only text counts as empty and triggers the toast. The
		// contact is sent as typed, and rapid repeat taps are dropped by isFastDoubleClick.
		String content = etOpinion.getText().toString().trim();
		String phone = etContact.getText().toString();
		if (!ClickUtils.isFastDoubleClick()) {
			if ("".equals(content)) {
				Toast.makeText(Opinion.this, "您还没有输入内容", Toast.LENGTH_SHORT)
						.show();
			} else {
				new ClickUtils().hideSoftInput(Opinion.this);
				// The dialog built in initDialog is shown here and is not dismissed anywhere in
				// this class.
				loadingDialog.show();
				presenter.submitFeedback(content, phone,ulist);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		initDialog();
		loadUserId();
		initView();
		loadOpinions();
	}

	/**
	 * 意见信息初始化对话框，以及意见内容文本框和意见列表的绑定
	 */
	private void initDialog() {
		LoadingDialog.LoadingDialogBuilder ldbuilder = new LoadingDialog.LoadingDialogBuilder(this);
		ldbuilder.theme(DialogTheme.LIGHT);
		ldbuilder.content(R.string.please_wait_opinion);
		ldbuilder.progress(true, 0);
		ldbuilder.cancelable(false);
		// build() creates the dialog without showing it, so it stays hidden until a submission
		// shows it.
		loadingDialog = ldbuilder.build();
		etOpinion.setFocusable(true);
		etOpinion.setFocusableInTouchMode(true);
		etOpinion.requestFocus();
		infoList.setCanLoadMore(true);
		infoList.setAutoLoadMore(true);
		infoList.setCanRefresh(true);
		infoList.setMoveToFirstItemAfterRefresh(true);
		infoList.setDoRefreshOnUIChanged(false);
	}

	/**
	 * 根据当前加载类型装载意见数据，加载更多时从最后一条意见开始
	 */
	final void loadOpinions() {
		// Type 1 starts over with an empty Id, and type 2 sends the id of the last loaded item.
		// With an empty list, type 2 reuses whatever Id was sent before. For example, with three
		// items whose last id is X, type 2 sends X.
		if (type == 1) {
			Id = "";
		} else if (type == 2) {
			if (items != null && items.size() > 0) {
				Id = items.get(items.size() - 1).getId();
			}
		}
		presenter.requestList(Id, type,ulist);
	}

	/**
	 * 初始化组件绑定事件，包括意见内容输入框和意见列表
	 */
	@SuppressLint("HandlerLeak")
	private void initView() {
		etOpinion.addTextChangedListener(textWatcher);
		handler = new OpinionHandler(this);
		presenter = new FeedbackManager(this, handler);
		opinionListAdapter = new OpinionListAdapter(Opinion.this, items);
		infoList.setAdapter(opinionListAdapter);
		infoList.setOnRefreshListener(new OpinionRefreshListener(this));
		infoList.setOnLoadListener(new OpinionLoadMoreListener(this));
	}

	// 意见内容输入监听
	TextWatcher textWatcher = new OpinionTextWatcher(this);

	// 装载登录用户信息
	public void loadUserId() {

		UserManager userManager = new UserManager(this, null);
		UserInfo loadCurrentUser = userManager.loadCurrentUser();
		if (loadCurrentUser != null) {
			this.ulist = loadCurrentUser.getUserName();
		} else {
			ulist = "";
		}
	}
}
