/*
 * Shows a read-only paged message list for the id argument, with pull-to-refresh and automatic
 * load-more but no input. onActivityCreated reads the argument, sets up the list, creates a
 * ContentListHandler, the adapter over items and an InfoRepository that posts results to that
 * handler, then asks for page 1. ContentRefreshListener and ContentLoadMoreListener set the
 * refreshing and loadingMore flags before each request. ContentListHandler reads them when the
 * reply arrives and calls refreshAdapterData to merge the page.
 */
package com.eldero.android.product.components.vipchat.list;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.InjectFragment;
import com.eldero.android.product.components.vipchart.adapter.ChatMessageAdapter;
import com.eldero.android.product.components.infocache.InfoRepository;
import com.eldero.android.product.components.infocache.InfoSummary;

import java.util.ArrayList;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@SuppressLint("NewApi")
@ContentView(R.layout.vipchat_content_infolist)
public class ContentFragment extends InjectFragment implements
        View.OnClickListener {

    @ViewInject(R.id.list)
    public SingleLayoutListView listView;

    /**
     * Built over items itself, so items is changed in place and shown after notifyDataSetChanged.
     */
    protected ChatMessageAdapter adapter;
    protected ArrayList<InfoSummary> items = new ArrayList<>();
    protected ArrayList<InfoSummary> newItems = new ArrayList<>();

    /**
     * Starts true so the reply to the first request clears items before adding the page.
     */
    protected boolean refreshing = true;
    /**
     * Selects the footer completion path in ContentListHandler and lets a successful reply advance
     * currentPage.
     */
    protected boolean loadingMore = false;

    protected int firstPage = 1;
    protected String keyword = "";
    protected String channel = "";
    protected String title = "";
    protected int pageIndex = 1;
    protected int selectedIndex;
    protected String id = "";
    public Handler handler;
    private ContentSelectListener listener;
    protected InfoRepository request;
    private Runnable refreshTask;

    boolean dataLoaded = false;
    protected int pageSize = 10;
    /**
     * Last page loaded; load-more requests currentPage + 1 and a refresh resets it to 1.
     */
    protected int currentPage = 1;
    protected boolean ready = false;

    /**
     * Enables pull-to-refresh and automatic load-more and keeps the scroll position after a
     * refresh.
     */
    private void setupListView() {
        listView.setCanLoadMore(true);
        listView.setAutoLoadMore(true);
        listView.setCanRefresh(true);
        listView.setMoveToFirstItemAfterRefresh(false);
        listView.setDoRefreshOnUIChanged(false);

    }

    @SuppressLint("HandlerLeak")
    public void initComponents() {
        // The handler is created first because the repository is built with it to post results
        // back.
        handler = new ContentListHandler(ContentFragment.this);

        adapter = new ChatMessageAdapter(items, getActivity());
        listView.setAdapter(adapter);

        request = new InfoRepository(getActivity(), handler);

        listView.setOnRefreshListener(new ContentRefreshListener(ContentFragment.this));
        listView.setOnLoadListener(new ContentLoadMoreListener(ContentFragment.this));
    }

    /**
     * Reads the id used for every page request; without arguments it stays an empty string.
     */
    public void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            id = bundle.getString("id", "");
        }
        LogUtil.d("hot id is ?" + id);
    }

    /**
     * On a refresh items is cleared before the new page is appended. On a load-more the page
     * follows the existing rows, so 10 rows plus 10 gives 20.
     */
    protected void refreshAdapterData() {
        if (refreshing) {
            items.clear();
        }
        items.addAll(newItems);

        if (dataLoaded) {

        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows the refresh header and requests page 1 with the flags set for replacement; currentPage
     * is left unchanged.
     */
    public void loadFirstPage() {
        refreshing = true;
        loadingMore = false;
        listView.goRefresh();
        requestPage(1);
    }

    /**
     * id must be read before the request, and initComponents must build request before
     * loadFirstPage uses it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
        setupListView();
        initComponents();
        loadFirstPage();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A row is updated only for one of these two result codes with a non-null intent whose
        // result extra equals readok.
        if ((resultCode == 0x21 || resultCode == 0x2C) && intent != null
                && "readok".equals(intent.getStringExtra("result"))) {
            updateItemFromIntent(intent);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Attaching fails with a ClassCastException naming the host when the host does not
            // implement ContentSelectListener.
            listener = (ContentSelectListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(refreshTask);
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Requests one page of pageSize rows for id; ContentListHandler receives the result.
     */
    public void requestPage(int page) {
        request.loadFirstPage(id, page, pageSize, 0);
    }

    /**
     * Swaps the row at selectedIndex for the returned listEntity, keeping size and order;
     * selectedIndex must lie within items or remove throws.
     */
    public void updateItemFromIntent(Intent data) {
        InfoSummary temp = (InfoSummary) data.getSerializableExtra("listEntity");
        items.remove(selectedIndex);
        items.add(selectedIndex, temp);
        adapter.notifyDataSetChanged();
    }

    public interface ContentSelectListener {

    }
}
