/*
 * Screen listing the sub-categories of one contact category, whose id and title arrive in the
 * intent extras "cateid" and "title". onCreate sets up a pull-to-refresh list without load-more,
 * wires the click, retry and refresh listeners, and calls loadData. ContactsRequester answers
 * through ChildListHandler, and refreshView then puts the list back on screen. The first load and
 * a retry show the progress bar, while a pull-down reloads with the list kept visible.
 */
package com.eldero.android.product.components.independent.numList.activity;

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
import com.eldero.android.product.components.contacts.adapter.ContactAdapter;
import com.eldero.android.product.components.contacts.model.ContactClassItem;
import com.eldero.android.product.components.contacts.net.ContactsRequester;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

//通讯录 子分类列表
@ContentView(R.layout.contacts_list_activity)
public class ContactsChildListActivity extends BaseActivity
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

	List<ContactClassItem> items;
	ContactAdapter adapter;
	/**
	 * Set by a pull-down refresh; ChildListHandler then replaces the rows instead of appending.
	 */
	boolean silentLoad = false;
	/** Posts the delayed reload of ChildRefreshListener. */
	static Handler loadHandler;
	private Handler listHandler;

	private String cateId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Only pull-down refresh is on; setMoveToFirstItemAfterRefresh(false) keeps the scroll
		// position after a refresh.
		listView.setCanLoadMore(false);
		listView.setCanRefresh(true);
		listView.setMoveToFirstItemAfterRefresh(false);
		listView.setDoRefreshOnUIChanged(false);
		// The empty view doubles as a retry button, and setEmptyView makes the list show it
		// whenever the adapter has no rows.
		emptyLayout.setOnClickListener(new ChildRetryClickListener(this));
		listView.setEmptyView(emptyLayout);

		// getStringExtra gives null when the extra is missing; that null replaces the "" default
		// and is passed on to requestCategories.
		cateId = getIntent().getStringExtra("cateid");
		titleView.setText(getIntent().getStringExtra("title"));

		// The adapter holds this same list, so changes made to items show after
		// notifyDataSetChanged.
		items = new ArrayList<ContactClassItem>();
		adapter = new ContactAdapter(this, items, R.layout.contacts_list_item_activity);
		listView.setAdapter(adapter);
		// Static, so each new screen of this kind replaces the handler the previous one set.
		loadHandler = new Handler();
		// Made before loadData below, so the requester has a handler to answer to.
		listHandler = new ChildListHandler(this);

		listView.setOnItemClickListener(new ChildItemClickListener(this));
		listView.setOnRefreshListener(new ChildRefreshListener(this));
		backLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		loadData();
	}

	/** Requests the sub-categories of cateId; the result comes back through ChildListHandler. */
	final void loadData()
	{
		// The first load and a retry hide the list and the empty view behind the progress bar; a
		// refresh keeps the list visible.
		if (!silentLoad)
		{
			progressBar.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.GONE);
		}
		// A new requester is made for each load.
		new ContactsRequester(this, listHandler).requestCategories(cateId);
	}

	/** Called on every result: hides the progress bar and closes the refresh header. */
	final void refreshView()
	{
		progressBar.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		// Also called after the first load, when no refresh header is open.
		listView.onRefreshComplete();
	}

}
