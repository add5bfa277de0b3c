/*
 * Shows a pull-to-refresh, auto-load-more list of microblog posts for a resource id read from the
 * fragment arguments. onViewCreated records where the fragment sits; onActivityCreated then builds
 * the loader, handler and adapter and starts a refresh. Each gesture sets page and the refreshing
 * and loadingMore flags before calling the loader. MicroblogHandler reads the same flags and calls
 * refreshList.
 */
package com.eldero.android.product.components.microblog.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.InjectFragment;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.interaction.blog.activity.BlogDetailActivity;
import com.eldero.android.product.components.microblog.adapter.WeiboAdapter;
import com.eldero.android.product.components.social.microblog.data.Microblog;
import com.eldero.android.product.components.social.microblog.data.MicroblogCache;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.microblog_home_fragment)
public class MicroblogListFragment extends InjectFragment implements SingleLayoutListView.OnRefreshListener,
        SingleLayoutListView.OnLoadMoreListener, AdapterView.OnItemClickListener, View.OnClickListener {

    @ViewInject(R.id.top_back_rl)
    private RelativeLayout topBackLayout;
    @ViewInject(R.id.top_back_img)
    private ImageView topBackImage;
    @ViewInject(R.id.top_arrow_back_img)
    private ImageView topArrowBackImage;
    @ViewInject(R.id.top_btn_rl)
    public RelativeLayout topBtnLayout;
    @ViewInject(R.id.top_setting_btn)
    public ImageView topSettingBtn;
    @ViewInject(R.id.top_rl)
    public RelativeLayout topLayout;
    @ViewInject(R.id.top_title_txt)
    public TextView topTitleText;
    @ViewInject(R.id.micro_listview)
    SingleLayoutListView listView;
    @ViewInject(R.id.microblog_nodata)
    LinearLayout noDataLayout;

    private MicroblogCache loader;
    private Handler handler;
    private WeiboAdapter adapter;
    private String title;

    /**
     * The adapter holds this exact list, so it must be changed in place, not reassigned; newItems
     * holds the latest batch set by the handler.
     */
    List<Microblog> items = new ArrayList<Microblog>();
    List<Microblog> newItems = new ArrayList<Microblog>();
    private String resourceId = "";
    protected boolean topLevel = true;
    protected boolean inSlideMenu = true;
    /**
     * 1 selects number-based paging through loadFirstPage; any other value selects cursor paging
     * through loadNextPage.
     */
    private int listType = 1;
    int page = 1;
    private int loadType = 0;
    private String lastTime = "";
    private String lastId = "";

    boolean refreshing = true;
    boolean loadingMore = false;
    /**
     * Stays false until the handler's what 111 branch runs, so refreshList leaves the empty view
     * alone before then.
     */
    boolean hasLoaded = false;

    private void loadFirstPage() {
        loader.loadPage(resourceId, page);
    }

    /**
     * Appends newItems, clearing first only while refreshing. With 10 rows shown, a load-more
     * batch of 10 gives 20 rows, while a refresh batch of 10 gives 10.
     */
    final void refreshList() {
        if (refreshing) {
            items.clear();
        }
        items.addAll(newItems);
        if (hasLoaded) {
            if (items.size() > 0) {
                noDataLayout.setVisibility(View.GONE);
            } else {
                noDataLayout.setVisibility(View.VISIBLE);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        // initView must run first because it creates the loader and adapter that reloadData uses.
        reloadData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.top_back_rl) {
            if (inSlideMenu) {
                ((SlideMenuActivity) getActivity()).showMenu();
            } else {
                getActivity().finish();
            }
        } else if (v.getId() == R.id.top_btn_rl && getActivity() instanceof SlideMenuActivity) {
            ((SlideMenuActivity) getActivity()).showSecondaryMenu();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), BlogDetailActivity.class);
        // Items are read at position minus one, so the code assumes item rows start at list
        // position 1; position 0 would fail in items.get.
        intent.putExtra("microBlogEntity", items.get(position - 1));
        startActivity(intent);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView.setCanLoadMore(true);
        listView.setAutoLoadMore(true);
        listView.setCanRefresh(true);
        listView.setMoveToFirstItemAfterRefresh(true);
        listView.setDoRefreshOnUIChanged(false);

        // These flags must be set here, before onActivityCreated calls initView, which reads them
        // to pick the header views.
        inSlideMenu = getActivity() instanceof SlideMenuActivity;
        topLevel = getParentFragment() == null;

    }

    /**
     * Reads the arguments, connects the handler to a new cache loader and gives the shared items
     * list to the adapter. The header shows only at top level, and inSlideMenu chooses between the
     * menu buttons and a plain back arrow.
     */
    @SuppressLint("HandlerLeak")
    private void initView() {
        readArguments();

        handler = new MicroblogHandler(this);
        loader = new MicroblogCache(getActivity(), handler);
        adapter = new WeiboAdapter(getActivity(), items);
        listView.setAdapter(adapter);
        topTitleText.setText(title);
        if (topLevel) {
            topLayout.setVisibility(View.VISIBLE);
        } else {
            topLayout.setVisibility(View.GONE);
        }
        if (inSlideMenu) {
            topBtnLayout.setVisibility(View.VISIBLE);
            topBackImage.setVisibility(View.VISIBLE);
            topSettingBtn.setVisibility(View.VISIBLE);
        } else {
            topArrowBackImage.setVisibility(View.VISIBLE);
        }
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        listView.setOnItemClickListener(this);
        topBackLayout.setOnClickListener(this);
        topBtnLayout.setOnClickListener(this);
    }

    private void loadNextPage() {
        // A refresh resets the cursor and sets load type 0. A load-more uses the last item's time
        // divided by 1000 and its id, so 1234567890000 becomes "1234567890"; with no rows, the
        // previous cursor is reused.
        if (refreshing) {
            loadType = 0;
            lastTime = "";
            lastId = "";
        } else if (loadingMore) {
            loadType = 1;
            if (items.size() > 0) {
                lastTime = String.valueOf(items.get(items.size() - 1).getWeiboTime() / 1000L);
                lastId = items.get(items.size() - 1).getWeiboId();
            }
        }
        loader.loadPageWithParams(resourceId, loadType, lastTime, lastId);
    }

    @Override
    public void onLoadMore() {
        // page rises before the request, and the handler lowers it again if the load fails.
        page++;
        refreshing = false;
        loadingMore = true;
        if (listType == 1) {
            loadFirstPage();
        } else {
            loadNextPage();
        }
    }

    @SuppressLint("ResourceAsColor")
    public void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            resourceId = bundle.getString("resourceid");
            title = bundle.getString("title");
            listType = bundle.getInt("type", 1);
        }
    }

    public void reloadData() {
        listView.goRefresh();
        page = 1;
        // Cached data for the resource is requested before the first fresh page.
        loader.loadCached(resourceId);
        if (listType == 1) {
            loadFirstPage();
        } else {
            loadNextPage();
        }
    }

    @Override
    public void onRefresh() {
        // Runs only when the list is scrolled to its first row; otherwise the flags and page stay
        // unchanged.
        if (listView.getFirstVisiblePosition() == 0) {
            page = 1;
            refreshing = true;
            loadingMore = false;
            if (listType == 1) {
                loadFirstPage();
            } else {
                loadNextPage();
            }
        }
    }
}
