/*
 * Keyword search screen that shows results in a paged list. A search starts from the search button
 * or the keyboard's search action. It clears the list, shows progress and asks SearchService for
 * page 1 with the trimmed keyword and the resource id taken from the arguments. Results arrive
 * asynchronously on SearchResultHandler, which fills pageList and calls updateList. The reloading
 * and loadingMore flags, set here and by SearchLoadMoreListener, tell the handler whether a page
 * replaces the list or is appended to it. The helper classes read and write this fragment's fields
 * directly, so those fields are shared state.
 */
package com.eldero.android.product.components.feature.search.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.android.common.util.ClickUtils;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.platform.widget.DefaultImageText;
import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.InjectFragment;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.base.search.model.SearchService;
import com.eldero.android.product.components.infolist.adapter2.InfoListAdapter2;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 搜索列表
 */
@ContentView(R.layout.search_infolist)
@SuppressLint("NewApi")
public class SearchFragment extends InjectFragment {

    // 搜索栏
    @ViewInject(R.id.top_arrow_back_img)
    private ImageView backImage;    //返回按钮
    @ViewInject(R.id.top_title_txt)
    public TextView titleText;  //标题

    // 内容
    @ViewInject(R.id.list)
    public SingleLayoutListView listView;
    @ViewInject(R.id.search_keyword_edittext)
    protected EditText keywordEdit; //检索的关键字
    @ViewInject(R.id.search_txt)
    protected TextView searchButton;    //搜索按钮
    @ViewInject(R.id.proRelLayout)
    LinearLayout progressLayout;
    @ViewInject(R.id.nodata_layout)
    DefaultImageText noDataView;

    /**
     * Built over resultList itself, so changing resultList and then calling notifyDataSetChanged
     * is how the list is refreshed.
     */
    protected InfoListAdapter2 adapter;
    /**
     * Passed to SearchService in initViews; every search response is delivered here.
     */
    public Handler handler;    // 接收检索结果并刷新列表
    protected SearchService searchService;

    /**
     * Index into resultList of the last tapped row, set by SearchItemClickListener.
     */
    protected int selectedPosition;
    // 列表数据
    protected ArrayList<InfoListEntity> resultList = new ArrayList<InfoListEntity>();
    /**
     * Holds only the most recent page; the handler replaces it on each successful response before
     * updateList merges it.
     */
    protected ArrayList<InfoListEntity> pageList = new ArrayList<InfoListEntity>();

    /**
     * True for a fresh search (results replace the list); false while appending pages.
     */
    protected boolean reloading = true;    // 是否正在刷新/重新加载列表
    protected boolean loadingMore = false; // 是否正在加载更多页面
    /**
     * Page numbers start at 1. A new search resets this, load more increments it, and a failed
     * load more decrements it again.
     */
    protected int pageNo = 1;

    /**
     * Label handed to the adapter when it is built.
     */
    private String searchLabel = "搜索";
    // 是否被滞于SlideMenu中，是则返回按钮切换菜单状态 否则执行返回操作
    protected boolean inSlideMenu = true;

    /**
     * Sent with every request; stays empty when the arguments carry no "resourceid".
     */
    private String resourceId = "";
    /**
     * Last submitted keyword; load more reuses it even if the text field has changed since.
     */
    private String keyword = "";

    /**
     * 列表项单击监听
     */
    protected AdapterView.OnItemClickListener itemClickListener = new SearchItemClickListener(this);

    /**
     * Pages load automatically when the end of the list is reached, and pull-to-refresh is off, so
     * the only way to start a new result set is a new search.
     */
    private void initListView() {
        backImage.setVisibility(View.VISIBLE);
        listView.setCanLoadMore(true);
        listView.setAutoLoadMore(true);
        listView.setCanRefresh(false);
        listView.setMoveToFirstItemAfterRefresh(true);
        listView.setDoRefreshOnUIChanged(false);
    }

    @Event(value = R.id.search_txt)
    private void search_txtClick(View v) {
        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Closes the soft keyboard before searching so it does not cover the results.
        imm.hideSoftInputFromWindow(keywordEdit.getWindowToken(), 0);
        // Sets the flags first so that the next response is handled as a fresh search rather than
        // an appended page.
        reloading = true;
        loadingMore = false;
        keyword = keywordEdit.getText().toString().trim();
        // Empty or whitespace-only input shows a toast and sends no request.
        if (keyword == null || "".equals(keyword)) {
            ToastUtil.getInstance().show(getActivity().getString(R.string.search_toast_one), getActivity());
        } else {
            keyword = keyword.trim();
            if ("".equals(keyword)) {

                ToastUtil.getInstance().show(getActivity().getString(R.string.search_toast_two), getActivity());
            } else {
                // A new search always starts again from the first page.
                pageNo = 1;
                // 清空结果列表数据，并在适配器中接受改变
                resultList.clear();
                // Clearing before the request means no rows from the previous search stay visible
                // while the new one loads.
                adapter.notifyDataSetChanged();
                noDataView.hideLayout();
                // 显示加载进度
                progressLayout.setVisibility(View.VISIBLE);
                // 开始搜索
                try {
                    // The encoding exception is only printed; nothing else is shown to the user.
                    requestInfoList();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Event(value = R.id.top_back_rl)
    private void top_back_rlClick(View v) {
        ClickUtils clickUtils = new ClickUtils();

        clickUtils.handleClick(getActivity());

        // Inside a slide menu the back control toggles the menu; otherwise it closes the hosting
        // activity.
        if (inSlideMenu) {
            ((SlideMenuActivity) getActivity()).toggle();
        } else {
            getActivity().finish();
        }
    }

    /**
     * 初始化视图
     */
    @SuppressLint("HandlerLeak")
    public void initViews() {
        // 获取数据时更新列表handler
        handler = new SearchResultHandler(this);
        // 列表适配器
        adapter = new InfoListAdapter2(resultList, getActivity(), searchLabel);

        // The adapter must be set before listeners and requests, since the handler's updateList
        // notifies this adapter.
        listView.setAdapter(adapter);

        // 获取列表数据的服务
        searchService = new SearchService(getActivity(), handler);
        // 读取传递进来参数
        loadArguments();
        //标题
        titleText.setText(R.string.search_title);

        // 列表项单击监听
        listView.setOnItemClickListener(itemClickListener);

        // 加载更多监听器
        listView.setOnLoadListener(new SearchLoadMoreListener(this));
        // 输入框回车
        keywordEdit.setOnEditorActionListener(new SearchEditorActionListener(this));

    }

    /**
     * 读取传递进来参数
     */
    @SuppressLint("ResourceAsColor")
    public void loadArguments() {
        // 取到 arguments
        Bundle arguments = getArguments();
        // With no arguments, resourceId keeps its empty default.
        if (arguments != null) {
            resourceId = arguments.getString("resourceid", "");
        }
    }

    /**
     * 在搜索服务中读取信息列表数据
     */
    public void requestInfoList() throws UnsupportedEncodingException {
        // Sends the current keyword, resourceId and pageNo; the result comes back later through
        // handler, not as a return value.
        searchService.requestInfoList(keyword, resourceId, pageNo);
    }

    /**
     * 更新列表
     */
    protected void updateList() {
        // A reload replaces the list, and load more appends to it. For example, a first page of 10
        // rows followed by a second page of 10 gives 20 rows.
        if (reloading) {
            resultList.clear();
        }
        resultList.addAll(pageList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // List behaviour is configured before initViews attaches the adapter and listeners.
        initListView();
        initViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Decides the back behaviour; top_back_rlClick casts the activity to SlideMenuActivity
        // only when this is true.
        inSlideMenu = (getActivity() instanceof SlideMenuActivity);
    }
}
