/*
 * Shows a pull-to-refresh, load-more list of suggestion solicitations and opens a detail screen
 * when a row is tapped. Requests go through SuggestionBlf, which reports back to the handler built
 * in initView. On IDEALEVY_LIST the handler ends the refresh or load animation, and showView
 * copies the service's page for nowpage into arrayList, which the adapter displays directly.
 * onRefresh and onLoadMore set the refresh and more flags before requestData. Those flags choose
 * the request type and paging cursor, and decide whether showView clears the list first.
 */
package com.eldero.android.product.components.interaction.suggestion.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.BaseFragment;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.interaction.suggestion.adapter.SuggestionMainAdapter;
import com.eldero.android.product.components.interaction.suggestion.model.SuggestionBlf;
import com.eldero.android.product.components.interaction.suggestion.model.SuggestionListEntity;
import com.eldero.android.product.components.suggestion.data.SuggestionEntity;
import com.eldero.android.product.config.BaseConfig;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.suggestion_list)
@SuppressLint("HandlerLeak")
public class SuggestionMainFragment extends BaseFragment implements SingleLayoutListView.OnRefreshListener,
        SingleLayoutListView.OnLoadMoreListener, View.OnClickListener, AdapterView.OnItemClickListener {

    @ViewInject(R.id.idealevy_listview)
    private SingleLayoutListView ideaLevyListView;

    private SuggestionMainAdapter adapter;
    /**
     * This list instance is shared with the adapter, so it must be changed in place (clear/addAll)
     * rather than reassigned after showFirstView, or the adapter would keep showing the old list.
     */
    private ArrayList<SuggestionListEntity> arrayList = new ArrayList<SuggestionListEntity>();
    /**
     * Holds only the most recent page returned by the service; showView appends it to arrayList.
     */
    private ArrayList<SuggestionListEntity> refreshArrayList = new ArrayList<SuggestionListEntity>();
    private SharedPreferences infokeysPreferences;
    private View headView;

    // 网络服务类
    private SuggestionBlf ideaLevyService;

    /*** 判断刷新还是加载flag */
    private boolean refresh = true, more = false;
    /*** 排序类型 */
    private int orderType = 1;
    /*** topId */
    private String topId = "";
    /*** orderId */
    private String orderId = "";
    /*** time */
    private String time = "";

    @ViewInject(R.id.top_back_rl)
    private RelativeLayout backRl;
    @ViewInject(R.id.top_back_img)
    private ImageView backBtn;
    @ViewInject(R.id.top_arrow_back_img)
    private ImageView arrowbackbtn;
    @ViewInject(R.id.top_setting_btn)
    private ImageView setting_btn;
    @ViewInject(R.id.top_btn_rl)
    public RelativeLayout btn_rl;

    @ViewInject(R.id.top_rl)
    public RelativeLayout top_rl;
    @ViewInject(R.id.top_title_txt)
    private TextView top_title;

    /*** 手机标示 */
    private String flag = "";

    /*** 请求类型 刷新1 加载更多2 */
    private int type = 1;

    /**
     * Page number passed to getIdeaLevyList: reset to 1 on refresh and raised by one before each
     * load-more request.
     */
    private int nowpage = 1;

    /**
     * Created in initView and handed to SuggestionBlf, which posts request results to it.
     */
    private Handler handler;
    private boolean isShowMenu=true;
    private boolean isShowTop=true;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title bar is shown only when this fragment is not nested inside another fragment.
        isShowTop=(getParentFragment() ==null);
        // When true, the back area opens the sliding menu instead of finishing the activity, and
        // onClick relies on the activity being a SlideMenuActivity.
        isShowMenu=(getActivity() instanceof SlideMenuActivity);
        // 加载顶部view
        findViewById();
        initView();
    }

    /**
     * 功能 : 加载顶部view
     */
    private void findViewById() {
        // Inflated without a parent and added as a list header, so list positions include it.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.suggestion_headview, null);
        ideaLevyListView.addHeaderView(headView);
        if (isShowMenu) {
            backBtn.setVisibility(View.VISIBLE);
            // The settings button appears only in a SlideMenuActivity and only when
            // BaseConfig.SLIDE_MODE is not 1; otherwise btn_rl stays as the layout defines it.
            if(BaseConfig.SLIDE_MODE!=1){
                btn_rl.setVisibility(View.VISIBLE);
                setting_btn.setVisibility(View.VISIBLE);
            }
        } else {
            arrowbackbtn.setVisibility(View.VISIBLE);
        }
        if(isShowTop){
            top_rl.setVisibility(View.VISIBLE);
        }else {
            top_rl.setVisibility(View.GONE);
        }

        top_title.setText("意见征集");
        // Both pull-to-refresh and automatic load-more are enabled; the list stays scrolled where
        // it is after a refresh.
        ideaLevyListView.setCanLoadMore(true);
        ideaLevyListView.setAutoLoadMore(true);
        ideaLevyListView.setCanRefresh(true);
        ideaLevyListView.setMoveToFirstItemAfterRefresh(false);
        ideaLevyListView.setDoRefreshOnUIChanged(false);

        // This fragment handles refresh, load-more and item taps itself; onClick tells the two
        // top-bar areas apart by view id.
        ideaLevyListView.setOnRefreshListener(this);
        ideaLevyListView.setOnLoadListener(this);
        ideaLevyListView.setOnItemClickListener(this);
        backRl.setOnClickListener(this);
        btn_rl.setOnClickListener(this);
    }

    /**
     * 功能 : 加载数据
     */
    private void initView() {
        // Any message other than IDEALEVY_LIST is treated as a failed request: the animation is
        // stopped, a load-more is marked as failed, and the list is left unchanged.
        handler = new Handler() {@
            Override
        public void handleMessage(Message msg) {
            if (msg.what == SuggestionBlf.IDEALEVY_LIST) {
                // The more flag tells which spinner to stop: the footer for load-more, the header
                // for refresh.
                if (more) {
                    ideaLevyListView.setLoadFailed(false);
                    ideaLevyListView.onLoadMoreComplete();
                } else {
                    ideaLevyListView.onRefreshComplete();
                }
                showView();
            } else {
                if (more) {
                    ideaLevyListView.setLoadFailed(true);
                    ideaLevyListView.onLoadMoreComplete();
                } else {
                    ideaLevyListView.onRefreshComplete();
                }
            }
        }
        };
        // Mode 0 is Context.MODE_PRIVATE; this store supplies the "ideakey" value sent with each
        // request.
        infokeysPreferences =getActivity().getSharedPreferences("infokeys", 0);

        ideaLevyService = new SuggestionBlf(getActivity(), handler);
        showFirstView();
    }

    /**
     * 功能 : 第一次加载数据
     */
    private void showFirstView() {
        nowpage = 1;
        // Whatever the service already holds for page 1 is shown at once; because refresh starts
        // true, the network reply then replaces it.
        arrayList = ideaLevyService.getIdeaLevyList(nowpage);
        adapter = new SuggestionMainAdapter(getActivity(), arrayList);
        ideaLevyListView.setAdapter(adapter);
        requestData();
    }

    /**
     * 功能 : 请求网络，获取数据
     */
    private void requestData() {
        // Falls back to "0" when no "ideakey" has been saved.
        flag = infokeysPreferences.getString("ideakey", "0");
        // The cursors are cleared on every call so a refresh never sends the previous load-more
        // cursor.
        topId = "";
        orderId = "";
        time = "";
        if (refresh) {
            type = 1;
        } else if (more) {
            // orderType starts at 1 and is not reassigned in this class, so this branch is the one
            // taken. With 20 rows shown, row 19's topid and orderid become the cursor for the next
            // page.
            if (orderType == 1 && arrayList.size() > 0) {
                topId = arrayList.get(arrayList.size() - 1).getTopid();
                orderId = arrayList.get(arrayList.size() - 1).getOrderid();
            }
            // With date ordering the cursor is the time of the last row instead.
            if (orderType == 2 && arrayList.size() > 0) {
                time = arrayList.get(arrayList.size() - 1).getTime();
            }
            type = 2;
        }
        // type is 1 for refresh and 2 for load-more, matching the field's documented values.
        ideaLevyService.requestIdeaLevyList(orderType, topId, orderId, time, flag, type);
    }

    /**
     * 功能 : 显示信息
     */
    private void showView() {
        // A refresh replaces the list with page 1; a load-more keeps the existing rows and appends
        // the new page after them.
        if (refresh) {
            arrayList.clear();
        }
        refreshArrayList = ideaLevyService.getIdeaLevyList(nowpage);
        arrayList.addAll(refreshArrayList);
        // Needed because the adapter reads arrayList directly and is not told of the in-place
        // change otherwise.
        adapter.notifyDataSetChanged();
    }

    /**
     * 功能 : 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Both flags are set together so requestData and showView treat the coming reply as a full
        // reload.
        refresh = true;
        more = false;
        nowpage = 1;
        requestData();
    }

    /**
     * 功能 : 上拉加载更多
     */
    @Override
    public void onLoadMore() {
        more = true;
        refresh = false;
        // The page number is raised before the request, so showView reads the next page when the
        // reply arrives.
        nowpage++;
        requestData();
    }

    /**
     * 功能 : 单击查看详情
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
        // A tap at list position 1 does nothing; any other position opens the detail screen.
        if (position != 1) {
            // SuggestionDetailActivity pages through SuggestionEntity rows, so each listed
            // solicitation is handed over in that form.
            ArrayList<SuggestionEntity> ideaList = new ArrayList<SuggestionEntity>();
            // Every shown row is converted, so the detail screen can page through the whole list,
            // not only the tapped item.
            for (SuggestionListEntity listEntity : arrayList) {
                SuggestionEntity entity = new SuggestionEntity();
                entity.setSolicitationId(listEntity.getSolicitationID());
                entity.setTitleStr(listEntity.getTitleStr());
                entity.setStartTime(listEntity.getStartTime());
                entity.setEndTime(listEntity.getEndTime());
                entity.setState(listEntity.getState());
                ideaList.add(entity);
            }
            Intent intent = new Intent(getActivity(), SuggestionDetailActivity.class);
            intent.putExtra("ideaLevyList", ideaList);
            // The starting index handed to the detail screen is the tapped list position minus 2.
            intent.putExtra("position", position - 2);
            startActivity(intent);
            // Slide-in animation for the new screen; 0 means no exit animation for this one.
            getActivity().overridePendingTransition(R.anim.activity_in,0);
        }
    }

    /**
     * 功能 : 单击事件
     */
    @Override
    public void onClick(View view) {
        // Back opens the sliding menu inside SlideMenuActivity and finishes the host activity
        // anywhere else.
        if(view.getId()==R.id.top_back_rl){
            if(isShowMenu){
                SlideMenuActivity slideMenuActivity=(SlideMenuActivity) getActivity();
                slideMenuActivity.showMenu();
            }else{
                getActivity().finish();
            }
        }else if(view.getId()==R.id.top_btn_rl){
            // The cast is unconditional; btn_rl is made visible only when isShowMenu is true and
            // SLIDE_MODE is not 1.
            SlideMenuActivity homeActivity=(SlideMenuActivity) getActivity();
            homeActivity.showSecondaryMenu();
        }

    }
}
