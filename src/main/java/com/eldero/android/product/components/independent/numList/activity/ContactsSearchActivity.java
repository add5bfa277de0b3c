/*
 * Searches contacts by keyword in a paged list with load-more but no pull to refresh. The search
 * and load-more listeners call search, which runs ContactsRequester off the main thread with the
 * keyword and pageNum. SearchHandler later ends the list animations and either replaces or appends
 * rows depending on loading. The static keyword holds the last search so load-more can repeat it.
 */
package com.eldero.android.product.components.independent.numList.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.platform.widget.EditTextWithDelete;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.components.contacts.adapter.SearchResultAdapter;
import com.eldero.android.product.components.contacts.model.ContactSingle;
import com.eldero.android.product.components.contacts.net.ContactsRequester;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.contacts_search_main_activity)
public class ContactsSearchActivity extends BaseActivity
{

	@ViewInject(R.id.img_search)
	private ImageView searchIcon;

	@ViewInject(R.id.top_back_rl)
	private RelativeLayout backLayout;

	@ViewInject(R.id.edit_delete)
	EditTextWithDelete searchEdit;

	@ViewInject(R.id.ptr_listview)
	private SingleLayoutListView listView;

	/**
	 * Static and shared by every instance; SearchClickListener sets it and SearchLoadMoreListener
	 * reads it for the next page.
	 */
	public static String keyword = "";
	/**
	 * Page for the next request; load-more raises it and a failed request lowers it again.
	 */
	int pageNum = 1;
	List<ContactSingle> items;
	SearchResultAdapter adapter;
	private static Handler handler;

	/**
	 * Set by load-more so that SearchHandler appends the next page rather than replacing the list;
	 * it is cleared there.
	 */
	boolean loading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initList();
		initAdapter();
		bindListeners();
	}

	private void initList()
	{
		listView.setCanLoadMore(true);
		// Refresh is off, so results come only from a search click and from paging.
		listView.setCanRefresh(false);
		listView.setAutoLoadMore(true);
		listView.setMoveToFirstItemAfterRefresh(false);
		listView.setDoRefreshOnUIChanged(false);
	}

	private void initAdapter()
	{
		items = new ArrayList<ContactSingle>();
		adapter = new SearchResultAdapter(this, items, R.layout.contacts_list_item_activity, "search");

		listView.setAdapter(adapter);
		// No load starts here; the first request waits for a search click.
		handler = new SearchHandler(this);

	}

	private void bindListeners()
	{
		searchIcon.setOnClickListener(new SearchClickListener(this));
		searchEdit.setOnDeleteListener(new SearchDeleteListener(this));
		backLayout.setOnClickListener(new SearchBackClickListener(this));
		listView.setOnLoadListener(new SearchLoadMoreListener(this));
		listView.setOnItemClickListener(new SearchItemClickListener(this));

		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
	}

	final void search(String keyword)
	{
		new SearchTask().execute(keyword);
	}

	private class SearchTask extends AsyncTask<String, Integer, Void>
	{
		@Override
		protected Void doInBackground(String... params)
		{
			ContactsRequester requester = new ContactsRequester(ContactsSearchActivity.this, handler);

			requester.searchContacts(params[0], "" + pageNum);
			return null;
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			if (!loading)
			{

			}
		}
	}

	/**
	 * Only ends the list animations; all row changes are left to SearchHandler.
	 */
	final void finishLoading()
	{
		listView.onRefreshComplete();
		listView.onLoadMoreComplete();
	}

}
