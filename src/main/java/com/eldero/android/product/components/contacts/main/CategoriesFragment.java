/*
 * Shows contact categories in a grid loaded from the server. onActivityCreated wires the empty
 * view and builds an adapter over the categories list. It then starts LoadCategoriesTask, which
 * shows the progress bar and asks ContactsRequester for the categories under parent id "0". The
 * reply arrives on the main thread through CategoryHandler, which refills categories, notifies the
 * adapter and calls updateView to swap the progress bar for the grid or the empty layout. Tapping
 * the empty layout reruns the load through NoDataClickListener.
 */
package com.eldero.android.product.components.contacts.main;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.components.contacts.adapter.IconListAdapter;
import com.eldero.android.product.components.contacts.model.ContactClassItem;
import com.eldero.android.product.components.contacts.net.ContactsRequester;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 通讯录分类列表
 */
@ContentView(R.layout.contacts_main_fragment)
public class CategoriesFragment extends ContactsBaseFragment {

    @ViewInject(R.id.gridview)
    private GridView gridView;

    @ViewInject(R.id.classify_progressbar)
    private ProgressBar progressBar;

    @ViewInject(R.id.list_nodata_layout)
    private LinearLayout noDataLayout;

    /**
     * Static, so every instance shares it; each initAdapter replaces it, and new requests post to
     * whichever handler was set last.
     */
    private static Handler handler;

    /**
     * Backing list shared with the adapter; CategoryHandler replaces its contents and
     * CategoryItemClickListener reads it by grid position.
     */
    ArrayList<ContactClassItem> categories;

    IconListAdapter adapter;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initViews();
        // Runs after initViews so the empty view is attached before the first load begins.
        initAdapter();
        initItemListener();

    }

    private void initItemListener() {
        gridView.setOnItemClickListener(new CategoryItemClickListener(this));
    }

    private void initViews() {
        initNoDataListener();
    }

    private void initNoDataListener() {
        noDataLayout.setOnClickListener(new NoDataClickListener(this));
        gridView.setEmptyView(noDataLayout);
    }

    private void initAdapter() {
        categories = new ArrayList<>();
        adapter = new IconListAdapter(getActivity(), categories, R.layout.contacts_main_grid_item_fragment);
        gridView.setAdapter(adapter);
        // Created here on the main thread, so messages posted from the background task and the
        // network callbacks are handled on the UI thread.
        handler = new CategoryHandler(this);
        loadCategories();
    }

    final void loadCategories() {
        new LoadCategoriesTask().execute();
    }

    final void updateView() {

        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }

        // An empty adapter, for example after a reply with no categories (code 0) or a request
        // error (code 404), leaves the retry layout visible.
        if (adapter.getCount() <= 0) {
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.GONE);
        }

        if (gridView.getVisibility() == View.GONE) {
            gridView.setVisibility(View.VISIBLE);
        }

    }

    private class LoadCategoriesTask extends AsyncTask<Void, Integer, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // Built inside doInBackground, but the handler it receives belongs to the main thread;
            // the HTTP request is itself asynchronous, so this method returns before any reply
            // arrives.
            ContactsRequester requester = new ContactsRequester(getActivity(), handler);
            requester.requestCategories("0");
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // onPreExecute runs on the UI thread before the request starts, so only the progress
            // bar is visible while loading.
            progressBar.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);

        }
    }

}
