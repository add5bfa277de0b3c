/*
 * Shows a pull-to-refresh list of info entries with an auto-scrolling banner header, loading both
 * through an InfoListBlf that answers through the Handler built in initView. Setup runs in
 * onActivityCreated in a fixed order: read the arguments, configure the views, build the handler
 * and listeners, issue the first requests, then bind the network state service. The refresh and
 * more flags, set by the refresh and load-more listeners, decide how requestData builds its paging
 * keys and how showView merges the reply into arrayList. The handler routes each message code to
 * showView, showBannerView, hiding the top prompt, or failure handling. Banner pages are tracked
 * as raw pager positions and reduced modulo the banner count for the title and the indicator dots,
 * while network state switches the top prompt on and off.
 */
package com.eldero.android.product.components.base.infoList.fragment;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.platform.utils.Complat_DensityUtils;
import com.eldero.android.platform.utils.NetStateUtil;
import com.eldero.android.platform.utils.StringUtil;
import com.eldero.android.platform.widget.AutoScrollViewPager;
import com.eldero.android.platform.widget.TopPromptMessage;
import com.eldero.android.product.BaseFragment;
import com.eldero.android.product.application.control.receiver.NetworkStateService;
import com.eldero.android.product.components.ListIntentMethod;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.base.infoList.adapter.InfoListAdapter;
import com.eldero.android.product.components.base.infoList.adapter.InfolistBannerAdapter;
import com.eldero.android.product.components.base.infoList.model.InfoListBlf;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.config.BaseConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Also acts as the click listener for the top bar buttons through onClick, and as the right-image
 * callback of the top prompt through hide.
 */
@ContentView(R.layout.infolist)
@SuppressLint({"NewApi","HandlerLeak"})
public class InfoListBannerFragment extends BaseFragment implements View.OnClickListener, TopPromptMessage.OnRightImgClickListener {

    protected InfoListAdapter listsAdapter;
    protected InfolistBannerAdapter bannerAdapter;
    // Backs the list adapter: a refresh replaces it with the received list and a load-more appends
    // to it, and its last element supplies the paging keys for the next page.
    protected List<InfoListEntity> arrayList = new ArrayList<InfoListEntity>();
    // Stays empty until a non-empty banner reply arrives; its size is the modulus for pager
    // positions and the number of dots, and it also takes part in the no-data check.
    protected List<InfoListEntity> bannerList = new ArrayList<InfoListEntity>();
    // Exactly one of refresh and more is set true before each request; showView reads them when
    // the reply arrives to choose between replacing and appending.
    protected boolean refresh = true;
    protected boolean more = false;
    protected boolean isfirstrefresh = false;
    protected InfoListBlf infoListService;
    // 1 pages by the last item's topId and orderId, 2 pages by its time; read from the arguments,
    // defaulting to 1.
    protected int orderType = 1;
    protected String topId = "";
    protected String orderId = "";
    protected String time = "";
    // Sent with each request: 1 for a refresh, 2 for a load-more.
    protected int type = 1;
    // List index of the last tapped entry after the header slots are removed; getResultData later
    // reuses it to replace that entry.
    protected int poi;
    // Raw pager position, which can be far larger than the banner count because the pager starts
    // at a large item, so every reader takes it modulo bannerList.size().
    protected int viewpagerPoi = 0;
    // Resource id from the arguments; the values "11" and "10" leave the banner header out of the
    // list and change the tap offset.
    protected String resid = "";
    public Handler handler;
    protected String title;
    protected boolean isShowTop = true;
    protected boolean isShowMenu = true;
    protected String bannerid = "";
    // Becomes true with the first requestData call and gates the no-data layout in the handler's
    // failure branch.
    private boolean isrequesting = false;
    // Becomes true with the first INFO_LIST reply and gates the no-data layout in showView.
    private boolean requestSuccess = false;
    private int issearch = 0;
    private String getTitle = "\u54c8\u54c8";

    @ViewInject(R.id.list_topmessage)
    private TopPromptMessage listtopmessage;
    @ViewInject(R.id.list)
    private SingleLayoutListView list;
    @ViewInject(R.id.list_nodata_layout)
    private LinearLayout nodataRl;
    @ViewInject(R.id.list_search)
    private View searchView;
    @ViewInject(R.id.top_title_txt)
    private TextView top_text;
    @ViewInject(R.id.top_setting_btn)
    private ImageView settingBtn;
    @ViewInject(R.id.top_back_img)
    private ImageView backBtn;
    @ViewInject(R.id.top_arrow_back_img)
    private ImageView arrowbackbtn;
    @ViewInject(R.id.top_back_rl)
    private RelativeLayout backRl;
    @ViewInject(R.id.top_btn_rl)
    private RelativeLayout btn_rl;
    @ViewInject(R.id.top_rl)
    private RelativeLayout top_rl;

    protected View headView;
    protected AutoScrollViewPager bannerViewpager;
    protected TextView bannerTitle;
    protected RelativeLayout bannerRl;
    protected LinearLayout dianLinear;

    private NetworkStateService networkStateService;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    // Runs before onActivityCreated, so both flags are set by the time findViewById reads them.
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity()instanceof SlideMenuActivity){
            isShowMenu = true;
        }else{
            isShowMenu = false;
        }
        // The top bar shows only when the fragment sits directly in an activity, not when it is
        // nested in another fragment.
        if (getParentFragment() == null){
            isShowTop = true;
        }else{
            isShowTop = false;
        }
    }

    // Order matters: prepareParams fills resid and title before findViewById uses them, and
    // initView creates handler and infoListService before showfirstView calls them.
    @Override
    public void onActivityCreated( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prepareParams();
        findViewById();
        initView();
        showfirstView();
        initNetService();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops pending messages, including a queued 666 that would hide the top prompt.
        handler.removeCallbacksAndMessages(null);
        if (BaseConfig.ISAUTO){
            bannerViewpager.stopAutoScroll();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (BaseConfig.ISAUTO){
            bannerViewpager.startAutoScroll();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (BaseConfig.ISAUTO){
            bannerViewpager.stopAutoScroll();
        }
    }

    // Configures the injected list and top bar rather than looking views up; it needs resid,
    // title, issearch and the two show flags to be set first.
    private void findViewById() {
        list.setCanLoadMore(true);
        list.setAutoLoadMore(true);
        list.setCanRefresh(true);
        list.setMoveToFirstItemAfterRefresh(false);
        list.setDoRefreshOnUIChanged(false);
        if (issearch == 1) {
            searchView.setVisibility(View.VISIBLE);
        }
        // The header is always built because the lifecycle methods call bannerViewpager
        // unconditionally; it is only attached to the list when resid is not "11" or "10".
        prepareHeadView();
        if (!resid.equals("11") && !resid.equals("10")) {
            list.addHeaderView(headView);
        }
        top_text.setText(title);

        if (isShowTop){
            top_rl.setVisibility(View.VISIBLE);
        }else{
            top_rl.setVisibility(View.GONE);
        }

        // Inside the sliding menu activity the menu and settings icons show; otherwise only the
        // arrow back icon is made visible.
        if (isShowMenu){
            btn_rl.setVisibility(View.VISIBLE);
            backBtn.setVisibility(View.VISIBLE);
            settingBtn.setVisibility(View.VISIBLE);
        }else{
            arrowbackbtn.setVisibility(View.VISIBLE);
        }

        listtopmessage.setRightImgClickListener(this);
    }

    // Inflates the banner header and sizes it at 16:9 of the screen width; for a width of 1080 the
    // height is 1080*9/16 = 607 after integer division.
    private void prepareHeadView(){
        headView =LayoutInflater.from(getActivity()).inflate(R.layout.infolist_item_viewpager, null);
        bannerViewpager = (AutoScrollViewPager) headView.findViewById(R.id.infolist_banner_viewpager);
        bannerTitle = (TextView) headView.findViewById(R.id.infolist_banner_text);
        bannerRl = (RelativeLayout) headView.findViewById(R.id.infolist_banner_rl);
        dianLinear = (LinearLayout) headView.findViewById(R.id.dian);

        int windowWidth = Complat_DensityUtils.getScreenW(getActivity());
        int bigheight = windowWidth*9/16;
        RelativeLayout.LayoutParams bigParams = new RelativeLayout.LayoutParams(windowWidth, bigheight);
        bannerRl.setLayoutParams(bigParams);

        // The page listener keeps the banner title and the dots in step with the swiped page.
        bannerViewpager.setOnPageChangeListener(viewpagerChangeListener);
        bannerViewpager.setInterval(BaseConfig.BANNER_INTERVAL);
        bannerViewpager.setSlideBorderMode(1);
    }

    @SuppressLint("HandlerLeak")
    public void initView() {
        // Created on the thread running initView, so replies and the timer's hide message are
        // handled on that thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // A null or empty banner list is ignored, which leaves the previous banner on
                // screen.
                if(msg.what == InfoListBlf.BANNER_LIST){
                    ArrayList<InfoListEntity> bannerList = (ArrayList<InfoListEntity>) msg.getData().getSerializable("infolist");
                    if (bannerList!=null&&bannerList.size()>0){
                        showBannerView(bannerList);
                    }
                } else if (msg.what == InfoListBlf.INFO_LIST) {
                    requestSuccess = true;
                    if (more){
                        list.setLoadFailed(false);
                        list.onLoadMoreComplete();
                    }else{
                        list.onRefreshComplete();
                    }
                    Bundle bundle = msg.getData();
                    String infonewnum = bundle.getString("infonewnum");
                    String infoisnull = bundle.getString("infoisnull");
                    ArrayList<InfoListEntity> moreList = (ArrayList<InfoListEntity>) bundle.getSerializable("infolist");
                    // The update prompt appears only on a refresh when infonewnum is neither empty
                    // nor "0" and infoisnull is "0"; for example "5" and "0" show a count of 5,
                    // hidden 2000 ms later.
                    if (!StringUtil.isEmpty(infonewnum) && !"0".equals(infonewnum) && "0".equals(infoisnull) && refresh) {
                        listtopmessage.setVisibility(View.VISIBLE);
                        listtopmessage.showview(R.color.prompt_text_color1, 0,
                                "有" + infonewnum + "条数据更新", R.color.prompt_text_color2, 0);

                        // The Timer runs on its own thread, so it sends code 666 back through
                        // handler instead of touching the view directly.
                        Timer showtimer = new Timer();
                        showtimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                Message message = new Message();
                                message.what = 666;
                                message.obj = "hideview";
                                handler.sendMessage(message);
                            }
                        }, 2000);
                    }
                    showView(moreList);
                } else if (msg.what == 123) {
                    List<InfoListEntity> moreList = (List<InfoListEntity>) msg.obj;
                    showView(moreList);
                } else if (msg.what == 456) {
                    List<InfoListEntity> bannerList = (List<InfoListEntity>) msg.obj;
                    if (bannerList!=null&&bannerList.size()>0){
                        showBannerView(bannerList);
                    }
                } else if (msg.what ==666){
                    listtopmessage.setVisibility(View.GONE);
                } else {
                    if (more){
                        list.setLoadFailed(true);
                        list.onLoadMoreComplete();
                    }else{
                        list.onRefreshComplete();
                    }
                    if (isrequesting){
                        if(arrayList.size()<=0&&bannerList.size()<=0){
                            nodataRl.setVisibility(View.VISIBLE);
                        }else{
                            nodataRl.setVisibility(View.GONE);
                        }
                    }
                }

                super.handleMessage(msg);
            }
        };

        // The service gets this handler, so every reply arrives in handleMessage above.
        infoListService = new InfoListBlf(getActivity(), handler);
        listsAdapter = new InfoListAdapter(arrayList, getActivity(),title);
        list.setAdapter(listsAdapter);
        list.setOnItemClickListener(infolistitemcClickListener);
        // Pull-to-refresh switches to replace mode and reloads both the banner and the first page.
        list.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isfirstrefresh = false;
                refresh = true;
                more = false;
                requestBannerData();
                requestData();
            }
        });

        // Load-more switches to append mode and reloads only the list, not the banner.
        list.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                more = true;
                refresh = false;
                requestData();
            }
        });

        // Opens WrapFragmentActivity with type 8, with the resource id in a nested bundle.
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), WrapFragmentActivity.class);
                intent.putExtra("type", 8);
                Bundle bundle = new Bundle();
                bundle.putString("resourceid", resid);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
            }
        });

        backRl.setOnClickListener(this);
        btn_rl.setOnClickListener(this);

    }

    // Puts the fragment in refresh mode and shows the refresh indicator, then calls
    // getBannerInfoList and getInfoList followed by requestBannerData and requestData. Each list
    // reply lands in showView in refresh mode, so a later reply replaces an earlier one.
    public void showfirstView(){
        isfirstrefresh = true;
        refresh = true;
        more = false;
        list.goRefresh();

        infoListService.getBannerInfoList(bannerid, orderType);
        infoListService.getInfoList(resid, orderType);
        requestBannerData();
        requestData();
    }

    // The prompt's right image reports through here; only the flag "hide" closes it.
    @Override
    public void hide(String flag) {
        if ("hide".equals(flag)) {
            listtopmessage.setVisibility(View.GONE);
        }
    }

    // Shows the no-network prompt at once if needed, then binds NetworkStateService so later
    // changes update the same prompt.
    public void initNetService() {
        if (!NetStateUtil.NetworkIsAvailable(getActivity())) {
            listtopmessage.setVisibility(View.VISIBLE);
            listtopmessage.showview(R.color.prompt_bg_color2, R.drawable.prompt_gantanhao,
                    "当前无网络连接，请检查网络设置", R.color.prompt_text_color2, R.drawable.prompt_chahao);
        } else {
            listtopmessage.setVisibility(View.GONE);
        }

        Intent intent = new Intent(getActivity(), NetworkStateService.class);
        if (conn != null){
            getActivity().bindService(intent, conn, Context.BIND_AUTO_CREATE);
        }
    }

    // networkStateService is set only once this connection completes, and onDestroy unbinds only
    // in that case.
    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            networkStateService = ((NetworkStateService.MsgBinder) service)
                    .getService();
            if (networkStateService != null) {// 回调/监听
                networkStateService
                        .setGetConnectStateListener(new NetworkStateService.GetConnectStateListener() {
                            @Override
                            public void GetState(boolean isConnected) {
                                if (isConnected) {
                                    listtopmessage.setVisibility(View.GONE);
                                } else {
                                    listtopmessage.setVisibility(View.VISIBLE);
                                    listtopmessage.showview(R.color.prompt_bg_color2, R.drawable.prompt_gantanhao,
                                            "当前无网络连接，请检查网络设置", R.color.prompt_text_color2, R.drawable.prompt_chahao);
                                }
                            }
                        });
            }
        }
    };

    // On a load-more the keys come from the last loaded item; for example, with orderType 1 and a
    // last item with topId 7 and orderId 42, the request sends "7" and "42" with type 2. A refresh
    // sends empty keys with type 1.
    public void requestData() {
        isrequesting = true;
        topId = "";
        orderId = "";
        time = "";
        if (refresh) {
            type = 1;
        } else if (more) {
            // With an empty list a load-more still goes out, with empty keys and type 2.
            if (orderType == 1 && arrayList.size() > 0) {
                topId = arrayList.get(arrayList.size() - 1).getTopId() + "";
                orderId = arrayList.get(arrayList.size() - 1).getOrderId() + "";
            }
            if (orderType == 2 && arrayList.size() > 0) {
                time = arrayList.get(arrayList.size() - 1).getTime();
            }
            type = 2;
        }

        infoListService.requestInfoList(resid, orderType, topId, orderId, time, type, false);
    }

    // Uses bannerid with empty keys and the final flag true; type is passed as it currently stands
    // rather than being set here.
    public void requestBannerData() {
        topId = "";
        orderId = "";
        time = "";
        infoListService.requestInfoList(bannerid, orderType, topId, orderId, time, type, true);
    }

    // In refresh mode arrayList becomes the received list object itself; in load-more mode the
    // received items are appended.
    protected void showView(List<InfoListEntity> moreList) {
        if (refresh) {
            arrayList = moreList;
        } else if (more) {
            arrayList.addAll(moreList);
        }
        // The no-data layout is only updated after at least one successful list reply.
        if (requestSuccess) {
            if(arrayList.size()<=0&&bannerList.size()<=0){
                nodataRl.setVisibility(View.VISIBLE);
            }else{
                nodataRl.setVisibility(View.GONE);
            }
        }
        // The current reference is passed because a refresh may have replaced arrayList since the
        // adapter was built.
        listsAdapter.notifyChanged(arrayList);
    }

    // Both callers pass only non-empty lists, which the get(0) below depends on; a new adapter is
    // built for every banner reply.
    protected void showBannerView(List<InfoListEntity> morebannerList){
        bannerList = morebannerList;
        bannerAdapter = new InfolistBannerAdapter(getActivity(), bannerList);
        bannerViewpager.setAdapter(bannerAdapter);
        // With more than one banner the pager starts at size*500; with 3 banners that is item
        // 1500, and 1500 % 3 = 0 matches the first banner shown with viewpagerPoi 0.
        if (bannerList.size() > 1) {
            bannerViewpager.setCurrentItem(bannerList.size() * 500);
        }
        viewpagerPoi = 0;
        bannerTitle.setText(bannerList.get(viewpagerPoi).getInfotitle());
        pagerselectdian();
    }

    public ViewPager.OnPageChangeListener viewpagerChangeListener = new ViewPager.OnPageChangeListener() {

        // Titles are looked up modulo the banner count; with 3 banners, position 1501 gives index
        // 1, the second banner.
        @Override
        public void onPageSelected(int position) {
            viewpagerPoi = position;
            pagerselectdian();
            bannerTitle.setText(bannerList.get(viewpagerPoi % bannerList.size()).getInfotitle());
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    // Rebuilds the dot row from scratch: one 4dp square per banner with a 4dp right margin, and
    // only the dot at viewpagerPoi % size uses the selected drawable. No dots are added while
    // getActivity() is null, and an empty list leaves the row empty.
    public void pagerselectdian() {
        dianLinear.removeAllViews();
        TextView[] textViews = new TextView[bannerList.size()];
        for (int i = 0; i < bannerList.size(); i++) {
            if(getActivity() != null){
                int size = Complat_DensityUtils.dip2px(getActivity(),4.0F);
                TextView textView = new TextView(getActivity());
                LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(size, size);
                layout.setMargins(0, 0, size, 0);
                textView.setLayoutParams(layout);
                textViews[i] = textView;
                if (i == viewpagerPoi % bannerList.size()) {
                    textViews[i].setBackgroundResource(R.drawable.infolist_banner_select);
                } else {
                    textViews[i].setBackgroundResource(R.drawable.infolist_banner_normal);
                }
                dianLinear.addView(textViews[i]);
            }
        }
    }

    protected AdapterView.OnItemClickListener infolistitemcClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
            if(resid.equals("11") || resid.equals("10")){
                // Positions from the list include its header views. When resid is "11" or "10" the banner
                // header is not added, so one slot is skipped; otherwise two are. A result below
                // zero means a header was tapped and nothing opens.
                poi = position - 1;
            }else{
                poi = position - 2;
            }
            // A negative index means a header slot was tapped, so nothing opens.
            if (poi >= 0) {
                Intent intent = ListIntentMethod.intentActivity(getActivity(), arrayList.get(poi), "", "");
                if (intent != null) {
                    // When nested, request code 3 is started from the parent fragment, so the
                    // parent's onActivityResult receives the result instead of this one's.
                    if(getParentFragment()!=null){
                        (getParentFragment()).startActivityForResult(intent, 3);
                    }else{
                        startActivityForResult(intent, 3);
                    }
                }
            }
        }
    };

    // With no arguments the defaults stay in place: empty ids and title, and orderType 1.
    @SuppressLint("ResourceAsColor")
    public void prepareParams() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            resid = bundle.getString("resourceid", "");
            Log.i("hhj", "prepareParams: "+resid);
            title = bundle.getString("title", "");
            orderType = bundle.getInt("orderType", 1);
            bannerid = bundle.getString("bannerid","");
        }
    }

    // Acts only when the returned entity is marked read: it reports the read to the service, then
    // swaps the entry at the last tapped index for the returned one so the row redraws.
    public void getResultData(Intent data){
        InfoListEntity entity = (InfoListEntity) data.getSerializableExtra("listEntity");
        if (entity.isRead()){
            infoListService.isRead(entity.getInfoId());
            if (poi>=0){
                arrayList.remove(poi);
                arrayList.add(poi,entity);
                listsAdapter.notifyDataSetChanged();
            }
        }
    }

    // Unbinds only if the connection completed and set networkStateService.
    @Override
    public void onDestroy() {
        if (networkStateService != null){
            getActivity().unbindService(conn);
        }
        super.onDestroy();
    }

    // Only result codes 33 or 44 that carry the result "readok" update the list.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 33 || resultCode == 44) {
            if (data != null && "readok".equals(data.getStringExtra("result"))) {
                getResultData(data);
            }
        }
    }

    // Back opens the sliding menu inside SlideMenuActivity and finishes the activity elsewhere;
    // the right button opens the secondary menu only inside SlideMenuActivity.
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.top_back_rl){
            if (isShowMenu){
                SlideMenuActivity slideMenuActivity = (SlideMenuActivity) getActivity();
                slideMenuActivity.showMenu();
            }else{
                getActivity().finish();
            }
        }else if (v.getId() == R.id.top_btn_rl){
            if (getActivity() instanceof SlideMenuActivity){
                SlideMenuActivity homeActivity = (SlideMenuActivity) getActivity();
                homeActivity.showSecondaryMenu();
            }
        }
    }
}
