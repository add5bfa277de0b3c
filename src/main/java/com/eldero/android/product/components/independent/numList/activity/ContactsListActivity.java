/*
 * Shows one category's contacts in a paged pull-to-refresh list. onCreate reads the category id
 * and title from the intent, builds the adapter and the static ListHandler, starts the first load,
 * then binds listeners. Each load runs ContactsRequester off the main thread with the current
 * page, and ListHandler later calls finishLoading and appends the rows. Load-more raises pageNum
 * and sets loading so the spinner stays hidden, and item clicks open ContactsDetailActivity.
 */
package com.eldero.android.product.components.independent.numList.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.components.contacts.adapter.SearchResultAdapter;
import com.eldero.android.product.components.contacts.model.ContactSingle;
import com.eldero.android.product.components.contacts.net.ContactsRequester;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

//通讯录list页面，分类
@ContentView(R.layout.contacts_list_activity)
public class ContactsListActivity extends BaseActivity
{

	@ViewInject(R.id.ptr_listview)
	SingleLayoutListView listView;

	@ViewInject(R.id.classify_progressbar)
	private ProgressBar progressBar;

	@ViewInject(R.id.top_back_rl)
	private RelativeLayout backLayout;

	@ViewInject(R.id.tv_title)
	private TextView titleView;

	@ViewInject(R.id.list_nodata_layout)
	private LinearLayout emptyLayout;

	/**
	 * Page sent with the next load; it starts at 1, load-more raises it and a failed load lowers
	 * it again.
	 */
	int pageNum = 1;
	List<ContactSingle> items;
	SearchResultAdapter adapter;
	/**
	 * Static so listeners can post to it through the class; each onCreate replaces it with a
	 * handler for the newest instance.
	 */
	static Handler handler;

	private String cateId = "";
	private String title = "";
	/**
	 * True while a load-more runs; it stops onPreExecute from hiding the list behind the progress
	 * bar.
	 */
	boolean loading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initViews();
		initAdapter();
		bindListeners();
	}

	private void initViews()
	{
		listView.setCanLoadMore(true);
		listView.setCanRefresh(true);
		listView.setAutoLoadMore(true);
		listView.setMoveToFirstItemAfterRefresh(false);
		listView.setDoRefreshOnUIChanged(false);

		bindEmptyView();

		// Read here because onCreate calls initViews before initAdapter, whose first load sends
		// cateId with the request.
		cateId = getIntent().getStringExtra("cateid");
		title = getIntent().getStringExtra("title");

		titleView.setText(title);
	}

	private void initAdapter()
	{
		items = new ArrayList<ContactSingle>();
		adapter = new SearchResultAdapter(this, items, R.layout.contacts_list_item_activity, "");

		listView.setAdapter(adapter);
		// The handler must exist before loadData, because the request task is given it to report
		// back.
		handler = new ListHandler(this);

		loadData();
	}

	private void bindEmptyView()
	{
		emptyLayout.setOnClickListener(new EmptyViewClickListener(this));
		listView.setEmptyView(emptyLayout);
	}

	private void bindListeners()
	{
		listView.setOnItemClickListener(new ListItemClickListener(this));
		backLayout.setOnClickListener(new BackClickListener(this));
		listView.setOnRefreshListener(new ListRefreshListener(this));
		listView.setOnLoadListener(new ListLoadMoreListener(this));
	}

	final void loadData()
	{
		new ListLoadTask().execute();
	}

	/**
	 * Called by ListHandler on every outcome: swaps the progress bar for the list, shows the empty
	 * view only when the adapter has no rows, clears loading and ends both list animations.
	 */
	final void finishLoading()
	{
		if (progressBar.getVisibility() == View.VISIBLE)
		{
			progressBar.setVisibility(View.GONE);
		}

		if (listView.getVisibility() == View.GONE)
		{
			listView.setVisibility(View.VISIBLE);
		}

		if (adapter.getCount() > 0)
		{
			emptyLayout.setVisibility(View.GONE);
		}
		else
		{
			emptyLayout.setVisibility(View.VISIBLE);
		}

		loading = false;
		listView.onRefreshComplete();
		listView.onLoadMoreComplete();
	}

	private class ListLoadTask extends AsyncTask<Void, Integer, Void>
	{
		@Override
		protected Void doInBackground(Void... params)
		{

			ContactsRequester requester = new ContactsRequester(ContactsListActivity.this, handler);
			requester.requestContacts(cateId, "" + pageNum);

			return null;

		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			if (!loading)
			{
				progressBar.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.GONE);
			}
		}
	}

}
