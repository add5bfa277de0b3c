/*
 * Shows the suggestions submitted for one solicitation in a pull-to-refresh list that also loads
 * more entries at its end. initData wires ListMessageHandler and SuggestionService and asks for
 * the first page. onRefresh and onLoadMore set the isRefreshing and isLoadingMore flags and call
 * requestData. The reply comes back through the handler into dataList and then refreshList, which
 * reads isRefreshing when the reply arrives, so the flags must describe the last request sent.
 */
package com.eldero.android.product.components.interaction.suggestion.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.components.suggestion.data.SuggestionEntity;
import com.eldero.android.product.components.suggestion.data.SuggestionService;
import com.eldero.android.product.components.suggestion.ui.SuggestionListAdapter;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.suggestion_list)
@SuppressLint("HandlerLeak")
public class SuggestionListActivity extends BaseActivity implements SingleLayoutListView.OnLoadMoreListener,
		View.OnClickListener, SingleLayoutListView.OnRefreshListener {
	@ViewInject(R.id.idealevy_listview)
	SingleLayoutListView listView;
	@ViewInject(R.id.top_title_txt)
	private TextView titleText;
	@ViewInject(R.id.top_back_rl)
	private RelativeLayout backLayout;
	@ViewInject(R.id.top_arrow_back_img)
	private ImageView backImg;

	private Handler handler;
	private SuggestionService requester;
	private SuggestionListAdapter listAdapter;
	ArrayList<SuggestionEntity> dataList = new ArrayList<>();
	private ArrayList<SuggestionEntity> accumulatedList = new ArrayList<>();
    private String solicitationId;
    private boolean isRefreshing = true, isLoadingMore = false;
    private int pageNo = 1, loadType = 1;
    private String lastId = "";
    private String lastTime = "";
    private String lastSubmitTime = "";
    private String keyword = "";

	@Override
	public void initWidget() {
		super.initWidget();
		backImg.setVisibility(View.VISIBLE);
		titleText.setText("意见列表");
		// Both loading modes are enabled and routed to this activity's onRefresh and onLoadMore.
		listView.setCanLoadMore(true);
		listView.setAutoLoadMore(true);
		listView.setCanRefresh(true);
		listView.setMoveToFirstItemAfterRefresh(false);
		listView.setDoRefreshOnUIChanged(false);
		listView.setOnRefreshListener(this);
		listView.setOnLoadListener(this);
		backLayout.setOnClickListener(this);
	}

	@Override
	public void initData() {
		super.initData();
		Intent intent = getIntent();
		solicitationId = intent.getStringExtra("solicitationId");
		handler = new ListMessageHandler(this);
		// The adapter is given accumulatedList, which refreshList fills; dataList only holds the
		// latest reply.
		listAdapter = new SuggestionListAdapter(this, accumulatedList);
		listView.setAdapter(listAdapter);
		requester = new SuggestionService(this, handler);
		// isRefreshing starts true, so this first request goes out as a refresh with loadType 1.
		requestData();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.top_back_rl) {
			this.onBackPressed();
		}
	}

	@Override
	public void onRefresh() {
		isRefreshing = true;
		isLoadingMore = false;
		requestData();
	}

	@Override
	public void onLoadMore() {
		isLoadingMore = true;
		isRefreshing = false;
		requestData();
	}

	private void requestData() {
		// The cursors are cleared first, so a refresh never sends values left over from an earlier
		// load-more.
		lastId = "";
		lastTime = "";
		lastSubmitTime = "";
		if (isRefreshing) {
			loadType = 1;
		} else if (isLoadingMore) {
			// Here the last entry's topId becomes lastId and its orderId becomes lastTime; with an
			// empty list both stay empty strings.
			if (pageNo == 1 && accumulatedList.size() > 0) {
				// Load-more uses the last loaded entry as the cursor when the list is not
				// empty.
				lastId = accumulatedList.get(accumulatedList.size() - 1).getTopId();
				lastTime = accumulatedList.get(accumulatedList.size() - 1).getOrderId();
			}
			// For pageNo 2, the last entry's time is sent as lastSubmitTime instead.
			if (pageNo == 2) {
				lastSubmitTime = accumulatedList.get(accumulatedList.size() - 1).getTime();
			}
			// loadType 2 marks a load-more request and 1 marks a refresh; pageNo and keyword are
			// passed as they stand.
			loadType = 2;
		}
		requester.saveAndSubmit(solicitationId, pageNo, lastId, lastTime,lastSubmitTime, keyword,loadType);
	}

	/**
	 * After a refresh, the list is cleared and replaced by the reply; after a load-more, the reply
	 * is appended. For example, with 10 rows shown, a load-more returning 10 gives 20 rows, while
	 * a refresh returning 10 leaves 10.
	 */
	final void refreshList() {
		if (isRefreshing) {
            accumulatedList.clear();
        }
		accumulatedList.addAll(dataList);
		listAdapter.notifyDataSetChanged();
	}
}
