/*
 * Shows a pull-to-refresh, paged list of offline records for the entry passed in the launching
 * intent. onCreate runs initData, initViews, initListView and reload in that order: initViews
 * reads the entry that initData loads, and reload needs the ResourceManager built in initListView.
 * Queries go through ResourceManager, which is given the InfolistHandler; refreshList then merges
 * newItems into items and updates the adapter. When a reading screen returns a record, updateItem
 * swaps it into the row at editPosition and marks it read.
 */
package com.eldero.android.product.components.independent.offlineDownLoad.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.components.offline.adapter.InfoListAdapter;
import com.eldero.android.product.components.offline.db.OffInfoDao;
import com.eldero.android.product.components.offlinecache.loader.ResourceManager;
import com.eldero.android.product.components.shelf.entity.BookExtra;
import com.eldero.android.product.components.shelf.entity.BookRecord;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.offline_infolist)
public class OfflineInfolist extends BaseActivity {
    /**
     * Placeholder instance until initData replaces it with the intent extra.
     */
    private BookExtra listEntity = new BookExtra();
    private ResourceManager downloader;
    protected int editPosition;

    @ViewInject(R.id.top_title_txt)
    private TextView titleView;
    @ViewInject(R.id.nodata_layout)
    private LinearLayout noDataLayout;
    @ViewInject(R.id.offline_list)
    SingleLayoutListView listView;
    protected InfoListAdapter adapter;

    public Handler handler;
    protected OffInfoDao entryHelper;
    protected ArrayList<BookRecord> items = new ArrayList<BookRecord>();
    protected ArrayList<BookRecord> newItems = new ArrayList<BookRecord>();
    /**
     * When true, refreshList clears items before appending newItems; when false it appends a
     * further page.
     */
    protected boolean isRefresh = true;
    protected boolean isLoading = false;
    protected int pageSize = 1;
    protected String keyword = "";
    protected String sortOrder = "";
    protected String filterText = "";
    protected int startPage = 1;
    protected int pageIndex = 1;
    protected String entityId = "";
    protected AdapterView.OnItemClickListener itemClickListener;

    public OfflineInfolist() {
        // Built here so it exists before initListView attaches it to the list.
        this.itemClickListener = new OfflineInfoItemClickListener(this);
    }

    private void initViews() {
        listView.setCanLoadMore(true);
        listView.setAutoLoadMore(true);
        listView.setCanRefresh(true);
        listView.setMoveToFirstItemAfterRefresh(false);
        listView.setDoRefreshOnUIChanged(false);
        // Needs listEntity from initData, so initData must run first.
        titleView.setText(listEntity.getPublisher());
        entryHelper = new OffInfoDao(this);

    }

    @Event(R.id.top_back_btn)
    private void backonClick(View view) {
        finish();
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        listEntity = (BookExtra) intent.getSerializableExtra("offlineSelectEntity");
        // The entry's title is the key passed to startQuery.
        entityId = listEntity.getTitle();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result codes 33 or 44 carrying result "readok" update the list; other results, or
        // no intent, are ignored.
        if ((resultCode == 33 || resultCode == 44) && data != null && "readok".equals(data.getStringExtra("result"))) {
            updateItem(data);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initData();
        this.initViews();
        this.initListView();
        this.reload();
    }

    @SuppressLint("HandlerLeak")
    public void initListView() {
        handler = new InfolistHandler(this);
        adapter = new InfoListAdapter(items, this);
        listView.setAdapter(adapter);
        downloader = new ResourceManager(this, handler);
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnRefreshListener(new InfolistRefreshListener(this));
        listView.setOnLoadListener(new InfolistLoadMoreListener(this));
    }

    public void loadData() {
        // Requests 15 records for the current pageIndex; downloader is null until initListView
        // runs.
        downloader.startQuery(entityId, 15, pageIndex);
    }

    protected void refreshList() {
        if (isRefresh) {
            // Example: a refresh delivering 15 records leaves 15 rows; a later load-more of 15
            // with isRefresh false leaves 30.
            items.clear();
        }
        items.addAll(newItems);
        // An empty result after a refresh shows the no-data layout instead of an empty list.
        if (items.size() > 0) {
            noDataLayout.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    public void reload() {
        isRefresh = true;
        isLoading = false;
        // Resets to the first page before querying so paging restarts.
        pageIndex = 1;
        listView.goRefresh();
        loadData();
    }

    // Replaces the edited entry with the one returned by the reading screen
    public void updateItem(final Intent intent) {
        final BookRecord entity = (BookRecord) intent.getSerializableExtra("listEntity");
        entryHelper.markReadById(entity.getCover());
        // Remove then add keeps the record at the same index; editPosition must still be a valid
        // index into items.
        items.remove(editPosition);
        items.add(editPosition, entity);
        adapter.notifyDataSetChanged();
    }

}
