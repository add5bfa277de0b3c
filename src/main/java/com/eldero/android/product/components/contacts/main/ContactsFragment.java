/*
 * Lists starred contacts stored in the local database, sorted by pinyin, with an alphabet bar for
 * jumping through the list. onActivityCreated sets up the empty view, the alphabet bar and the
 * database, then the adapter and the click listeners. onResume starts LoadContactsTask each time
 * the fragment resumes. The task queries on a background thread and then, on the UI thread,
 * refills contacts, shows the list and refreshes the adapter's alphabet index. The contacts list,
 * the dialog and db are package-visible so the listener classes can read and change them.
 */
package com.eldero.android.product.components.contacts.main;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.components.contacts.adapter.AlphabetIndexAdapter;
import com.eldero.android.product.components.contacts.model.ContactSingle;
import com.eldero.android.product.components.independent.numList.view.QuickAlphabeticBar;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 常用联系人列表
 */
@ContentView(R.layout.contacts_collection_fragment)
public class ContactsFragment extends ContactsBaseFragment {

    @ViewInject(R.id.listview)
    private ListView listView;

    @ViewInject(R.id.classify_progressbar)
    private ProgressBar progressBar;

    /**
     * Package-visible so ListLayoutListener can pass it its measured height.
     */
    @ViewInject(R.id.fast_scroller)
    QuickAlphabeticBar alphabeticBar;

    @ViewInject(R.id.fast_position)
    private ImageView fastPositionView;

    @ViewInject(R.id.list_nodata_layout)
    private LinearLayout noDataLayout;

    AlphabetIndexAdapter adapter;

    /**
     * Backing list of the adapter; the click, long-click and delete listeners index it by list
     * position.
     */
    ArrayList<ContactSingle> contacts;

    /**
     * Set by ContactItemLongClickListener and dismissed by DeleteContactClickListener.
     */
    AlertDialog dialog;

    private DbManager.DaoConfig daoConfig;

    DbManager db;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        initAdapter();
        initListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The load is started here rather than in onActivityCreated, so the list is read again on
        // every resume.
        loadContacts();
    }

    private void initViews() {

        //初始化空白视图
        initEmptyView();

        //初始化字母搜索框
        alphabeticBar.init(getActivity(), fastPositionView);

        alphabeticBar.setListView(listView);
        // Before the first layout getHeight() returns 0, so ListLayoutListener repeats this call
        // once the bar has been measured.
        alphabeticBar.setHight(alphabeticBar.getHeight());
        alphabeticBar.setVisibility(View.VISIBLE);
        alphabeticBar.getViewTreeObserver().addOnGlobalLayoutListener(new ListLayoutListener(this));

        // Opens jmportal.db at schema version 5 through xUtils; the same db handle serves the load
        // query and the deletions.
        daoConfig = new DbManager.DaoConfig()
                .setDbName("jmportal.db")
                .setDbVersion(5);
        db = x.getDb(daoConfig);

    }

    /**
     * 加载数据
     */
    final void loadContacts() {
        new LoadContactsTask().execute();
    }

    private void initAdapter() {

        contacts = new ArrayList<>();
        adapter = new AlphabetIndexAdapter(getActivity(), contacts, R.layout.contacts_collection_list_item_fragment, alphabeticBar);
        listView.setAdapter(adapter);

    }

    private void initEmptyView() {
        noDataLayout.setOnClickListener(new RetryClickListener(this));
        listView.setEmptyView(noDataLayout);
    }

    private void initListeners() {
        listView.setOnItemClickListener(new ContactItemClickListener(this));
        listView.setOnItemLongClickListener(new ContactItemLongClickListener(this));
    }

    //展示列表
    private void showList() {

        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }

        if (listView.getVisibility() == View.GONE) {
            listView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * This is a field rather than a local. If the query throws, doInBackground returns whatever
     * the previous load left here, or null on the first load.
     */
    private List<ContactSingle> loadedContacts;

    private class LoadContactsTask extends AsyncTask<Void, Integer, List<ContactSingle>> {

        @Override
        protected List<ContactSingle> doInBackground(Void... params) {
            try {
                //按拼音排序选择出全部的数据
                loadedContacts = db.selector(ContactSingle.class).orderBy("pinyin").findAll();
            } catch (DbException e) {
                e.printStackTrace();
            }
            return loadedContacts;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
        }

        @Override
        protected void onPostExecute(List<ContactSingle> contactSingles) {
            // A null result leaves contacts empty, so the list's empty view shows the retry layout
            // and the alphabet bar is hidden.
            contacts.clear();
            if (contactSingles != null) {
                contacts.addAll(contactSingles);
            }
            showList();
            if (contacts == null || contacts.size() == 0) {
                alphabeticBar.setVisibility(View.GONE);
            } else {
                alphabeticBar.setVisibility(View.VISIBLE);
            }
            // Called after the data changes so the adapter's alphabet index matches the new
            // contacts.
            adapter.refreshAlphaIndex();
        }

    }

}
