/*
 * Shows a paged list of posts that BlogBlf fetches, using one of two request styles chosen by the
 * "type" argument. Requests go out through microBlogService, and results come back as Messages on
 * handler. Code 111 is a success, 123 delivers data without touching the list's progress
 * indicators, and any other code is a failure. isRefresh and isMorefresh record which kind of
 * request is pending, and showView uses them to replace or extend blogEntities, the same list the
 * adapter draws from. onActivityCreated must run initView before showfirstView, because the latter
 * uses microBlogService.
 */
package com.eldero.android.product.components.interaction.blog.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.BaseFragment;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.interaction.blog.activity.BlogDetailActivity;
import com.eldero.android.product.components.interaction.blog.adapter.BlogAdapter;
import com.eldero.android.product.components.interaction.blog.model.BlogBlf;
import com.eldero.android.product.components.interaction.blog.model.BlogEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 微博界面类
 *
 */
@ContentView(R.layout.microblog_home_fragment)
public class BlogFragment extends BaseFragment implements SingleLayoutListView.OnRefreshListener,
        SingleLayoutListView.OnLoadMoreListener, AdapterView.OnItemClickListener,
        View.OnClickListener{

    @ViewInject(R.id.micro_listview)
    private SingleLayoutListView andLoadMoreListView;
    private BlogAdapter microBlogAdapter;
    /**
     * Shared with the adapter, so it is only cleared and filled in place and never reassigned.
     */
    private List<BlogEntity> blogEntities = new ArrayList<>();
    /**
     * Holds the latest page delivered by the handler until showView merges it into blogEntities.
     */
    private List<BlogEntity> refreshBlogEntities = new ArrayList<>();
    @ViewInject(R.id.microblog_nodata)
    private LinearLayout nodataLinear;  //列表为空时显示的布局
    private String resourceid = "";
    private BlogBlf microBlogService;
    private Handler handler;
    @ViewInject(R.id.top_rl)
    public RelativeLayout top_rl;
    @ViewInject(R.id.top_title_txt)
    public TextView top_text;
    @ViewInject(R.id.top_btn_rl)
    public RelativeLayout btn_rl;
    @ViewInject(R.id.top_back_rl)
    private RelativeLayout backRl;
    @ViewInject(R.id.top_arrow_back_img)
    private ImageView arrowbackbtn;
    @ViewInject(R.id.top_back_img)
    private ImageView backBtn;
    @ViewInject(R.id.top_setting_btn)
    public ImageView settingBtn;

    protected boolean isShowTop = true;
    protected boolean isShowMenu = true;
    private String title;
    private int type = 1;//1：新浪微博，其他：腾讯微博
    private int nowpage = 1;//当前页码
    private int pageflag = 0;//分页标识：0：第一页，1：向后翻页
    private String pagetime = "";//向后翻页时为上页最后一条微博的时间
    private String lastid = "";//向后翻页时为上页最后一条微博的id
    /**
     * Starts true so the first load replaces the list. onRefresh and onLoadMore each set exactly
     * one of the two flags.
     */
    private boolean isRefresh = true;
    private boolean isMorefresh = false;
    /**
     * Set when a 111 message arrives and never cleared here, so showView leaves the empty-list
     * view alone until a real success has happened.
     */
    private boolean requestSuccess = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        andLoadMoreListView.setCanLoadMore(true);
        andLoadMoreListView.setAutoLoadMore(true);
        andLoadMoreListView.setCanRefresh(true);
        andLoadMoreListView.setMoveToFirstItemAfterRefresh(true);
        andLoadMoreListView.setDoRefreshOnUIChanged(false);
        // The top-left button opens the slide menu only inside SlideMenuActivity, and the top bar
        // is shown only when this fragment is not nested in another fragment.
        isShowMenu = getActivity() instanceof SlideMenuActivity;
        isShowTop = getParentFragment() == null;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initView();
        showfirstView();
    }

    @SuppressLint("HandlerLeak")
    private void initView() {
        // Arguments are read first so that title and type are set before the header text and the
        // first request use them.
        prepareParams();

        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 111) {
                    requestSuccess = true;
                    // On success the indicator matching the pending request is closed, and a
                    // load-more also clears its failed state.
                    if (isRefresh) {
                        andLoadMoreListView.onRefreshComplete();
                    } else if (isMorefresh) {
                        andLoadMoreListView.setLoadFailed(false);
                        andLoadMoreListView.onLoadMoreComplete();
                    }
                    // msg.obj is cast without a check, so BlogBlf must send a List of BlogEntity
                    // with both 111 and 123.
                    refreshBlogEntities = (ArrayList<BlogEntity>) msg.obj;
                    showView();
                }else if(msg.what == 123){
                    refreshBlogEntities = (List<BlogEntity>) msg.obj;
                    showView();
                }else {
                    // On failure a load-more undoes the page increment from onLoadMore, so a retry
                    // asks for the same page; for example, a failed page 3 puts nowpage back to 2.
                    if (isRefresh){
                        andLoadMoreListView.onRefreshComplete();
                    } else if (isMorefresh) {
                        andLoadMoreListView.setLoadFailed(true);
                        nowpage--;
                        andLoadMoreListView.onLoadMoreComplete();
                    }

                    // The empty-list view reflects the posts already shown, since a failure adds
                    // nothing.
                    if (blogEntities.size() > 0) {
                        nodataLinear.setVisibility(View.GONE);
                    } else {
                        nodataLinear.setVisibility(View.VISIBLE);
                    }
                }
            }
        };

        // The service gets this handler, so its results reach handleMessage.
        microBlogService = new BlogBlf(getActivity(), handler);
        // The adapter holds blogEntities itself, so showView only needs notifyDataSetChanged.
        microBlogAdapter = new BlogAdapter(getActivity(), blogEntities);
        andLoadMoreListView.setAdapter(microBlogAdapter);
        top_text.setText(title);
        if (isShowTop) {
            top_rl.setVisibility(View.VISIBLE);
        } else {
            top_rl.setVisibility(View.GONE);
        }
        // With a slide menu the menu buttons are shown; otherwise only the back arrow appears.
        if (isShowMenu) {
            btn_rl.setVisibility(View.VISIBLE);
            backBtn.setVisibility(View.VISIBLE);
            settingBtn.setVisibility(View.VISIBLE);
        } else {
            arrowbackbtn.setVisibility(View.VISIBLE);
        }
        andLoadMoreListView.setOnRefreshListener(this);
        andLoadMoreListView.setOnLoadListener(this);
        andLoadMoreListView.setOnItemClickListener(this);

        backRl.setOnClickListener(this);
        btn_rl.setOnClickListener(this);
    }

    @SuppressLint("ResourceAsColor")
    public void prepareParams() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key leaves resourceid and title null, while type falls back to 1.
            resourceid = bundle.getString("resourceid");
            title = bundle.getString("title");
            type = bundle.getInt("type",1);//1：新浪微博
        }
    }

    public void showfirstView() {
        andLoadMoreListView.goRefresh();
        nowpage =1;
        microBlogService.getMicroBlogList(resourceid);
        if (type == 1) {
            requestDataSina();
        } else {
            requestDataQQ();
        }
    }

    private void showView() {
        // A refresh replaces the list and a load-more appends to it; for example, 20 shown plus a
        // page of 20 gives 40.
        if (isRefresh) {
            blogEntities.clear();
        }
        blogEntities.addAll(refreshBlogEntities);
        if (requestSuccess) {
            if (blogEntities.size() > 0) {
                nodataLinear.setVisibility(View.GONE);
            } else {
                nodataLinear.setVisibility(View.VISIBLE);
            }
        }


        microBlogAdapter.notifyDataSetChanged();
    }

    private void requestDataSina() {
        microBlogService.requestMicroBlogSina(resourceid, nowpage);
    }

    private void requestDataQQ() {
        if (isRefresh) {
            // A refresh resets the cursor, so the first page is requested.
            pageflag = 0;
            pagetime = "";
            lastid = "";
        } else if (isMorefresh) {
            pageflag = 1;
            if (blogEntities.size() > 0) {
                // The cursor comes from the last shown post: its time divided by 1000 with integer
                // division (1234567 becomes "1234") and its id. With an empty list the previous
                // cursor values stay.
                pagetime = blogEntities.get(blogEntities.size() - 1).getWeibotime()/1000 + "";
                lastid = blogEntities.get(blogEntities.size() - 1).getWeiboid();
            }
        }
        microBlogService.requestMicroBlogQQ(resourceid, pageflag, pagetime, lastid);
    }

    @Override
    public void onRefresh() {

        // A pull only reloads when the list is at its first row; otherwise no flag changes and no
        // request is made.
        if (andLoadMoreListView.getFirstVisiblePosition() == 0) {
            nowpage = 1;
            isRefresh = true;
            isMorefresh = false;
            if (type == 1) {
                requestDataSina();
            } else {
                requestDataQQ();
            }
        }

    }

    @Override
    public void onLoadMore() {
        // nowpage is used only by the type 1 request; the other path pages by time and id instead.
        nowpage++;
        isRefresh = false;
        isMorefresh = true;
        if (type == 1) {
            requestDataSina();
        } else {
            requestDataQQ();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), BlogDetailActivity.class);
        // The click position is shifted down by one before indexing blogEntities.
        intent.putExtra("microBlogEntity", blogEntities.get(position - 1));
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.top_back_rl) {
            // The back area opens the slide menu when hosted in SlideMenuActivity, and otherwise
            // closes the activity.
            if (isShowMenu) {
                SlideMenuActivity slideMenuActivity = (SlideMenuActivity) getActivity();
                slideMenuActivity.showMenu();
            } else {
                getActivity().finish();
            }
        }else  if(v.getId() == R.id.top_btn_rl){
            // The secondary menu opens only inside SlideMenuActivity; elsewhere the tap does
            // nothing.
            if (getActivity() instanceof SlideMenuActivity){
                SlideMenuActivity homeActivity = (SlideMenuActivity)getActivity();
                homeActivity.showSecondaryMenu();
            }
        }

    }
}
