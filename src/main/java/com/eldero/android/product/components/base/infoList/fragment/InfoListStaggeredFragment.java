/*
 * Shows one column's info entries, selected by the "resourceid" argument, in a waterfall list with
 * pull-to-refresh and automatic load-more. onActivityCreated reads the arguments, sets up the
 * header and list, builds the handler, adapter and InfoListBlf, requests the first page and binds
 * the network-state service. Refresh and load-more set the refresh/more flags and call
 * requestData, which builds a paging cursor from the last loaded entry. Replies reach the handler,
 * which ends the list's loading state and passes the page to showView to replace or extend
 * arrayList, the list the adapter shares. A top prompt bar reports offline state and new-item
 * counts, and detail-screen results update the clicked entry in place.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.thirdgit.waterfall.PLA_AdapterView;
import com.eldero.android.platform.thirdgit.waterfall.WaterfallListView;
import com.eldero.android.platform.utils.NetStateUtil;
import com.eldero.android.platform.utils.StringUtil;
import com.eldero.android.platform.widget.TopPromptMessage;
import com.eldero.android.product.BaseFragment;
import com.eldero.android.product.application.control.receiver.NetworkStateService;
import com.eldero.android.product.components.ListIntentMethod;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.base.infoList.adapter.InfolistStaggeredAdapter;
import com.eldero.android.product.components.base.infoList.model.InfoListBlf;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 瀑布流列表页面
 */
@ContentView(R.layout.infolist_staggered)
@SuppressLint("NewApi")
public class InfoListStaggeredFragment extends BaseFragment implements View.OnClickListener,
        TopPromptMessage.OnRightImgClickListener {
    @ViewInject(R.id.list)
    private WaterfallListView list;
    @ViewInject(R.id.list_nodata_layout)
    private LinearLayout nodataRl;
    @ViewInject(R.id.list_topmessage)
    private TopPromptMessage listtopmessage;
    @ViewInject(R.id.top_back_rl)
    private RelativeLayout backRl;
    @ViewInject(R.id.top_arrow_back_img)
    private ImageView arrowbackbtn;
    @ViewInject(R.id.top_btn_rl)
    private RelativeLayout btn_rl;
    @ViewInject(R.id.top_back_img)
    private ImageView backBtn;
    @ViewInject(R.id.top_setting_btn)
    private ImageView settingBtn;
    @ViewInject(R.id.top_rl)
    private RelativeLayout top_rl;
    @ViewInject(R.id.top_title_txt)
    private TextView top_text;

    /**
     * The same list object is handed to the adapter, so showView and getResultData change it in
     * place and then notify the adapter.
     */
    protected List<InfoListEntity> arrayList = new ArrayList<InfoListEntity>();
    /**
     * Holds only the most recent page from the handler; showView copies it into arrayList.
     */
    protected List<InfoListEntity> moreList = new ArrayList<InfoListEntity>();
    protected InfolistStaggeredAdapter listsAdapter;
    protected InfoListBlf infoListService;
    public Handler handler;
    /**
     * Every shown caller sets refresh and more together, one true and one false, so exactly one
     * mode is active per request.
     */
    protected boolean refresh = true;
    protected boolean more = false;
    protected int orderType = 1;// 数据排序方式
    protected String topId = "";// 列表最后一条数据的topid(第一页加载时为空字符串)
    protected String orderId = "";// 列表最后一条数据的orderid(第一页加载时为空字符串)
    protected String time = "";// 列表最后一条数据的time(第一页加载时为空字符串)
    /**
     * Derived in requestData from the mode flags: refresh gives 1, load-more gives 2.
     */
    protected int type = 1;//后台接口数据加载方式（1表示覆盖加载，2表示累加附加）
    /**
     * Set on each item click and reused by getResultData to find the entry to replace.
     */
    protected int poi;//点击条目的下标
    protected String resid = "";//栏目id
    protected String title;
    protected boolean isShowTop = true, isShowMenu = true;//标志标题布局的展示
    private int issearch = 0;//是否需要开启搜索（0是不搜索，1是搜索）
    /**
     * Stays false until the first INFO_LIST reply, so showView does not toggle the no-data panel
     * before that.
     */
    private boolean requestSuccess = false;
    /**
     * Non-null only once onServiceConnected has run; onDestroy uses that to decide whether to
     * unbind.
     */
    private NetworkStateService networkStateService;//服务

/*
*当前界面生命周期
* onCreateView 加载布局
* onActivityCreated  界面的业务逻辑
*
   */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * The order matters: prepareParams must run before findViewById, which shows the title, and
     * initView must run before showfirstView, because it creates the handler and infoListService
     * that the first request uses.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inside SlideMenuActivity the header shows the menu buttons, and back opens the side
        // menu; otherwise back finishes the activity.
        isShowMenu = getActivity() instanceof SlideMenuActivity;
        isShowTop = getParentFragment() == null;//如果父类fragment为空，则显示标题
        prepareParams();//接受传递过来的数据
        findViewById();//初始化
        initView();//初始化界面
        showfirstView();//1请求第一页数据
        initNetService();//后台注册网络监测服务
    }

    /**
     * 初始化布局样式
     * */
    private void findViewById() {
        this.list.setSelector(R.color.transparent);
        // With auto load-more enabled, reaching the list end calls the OnLoadMoreListener set in
        // initView.
        this.list.setCanLoadMore(true);
        this.list.setAutoLoadMore(true);
        this.list.setCanRefresh(true);
        this.list.setMoveToFirstItemAfterRefresh(false);
        this.list.setDoRefreshOnUIChanged(false);
        if (isShowMenu) {
            btn_rl.setVisibility(View.VISIBLE);
            backBtn.setVisibility(View.VISIBLE);
            settingBtn.setVisibility(View.VISIBLE);
        } else {
            arrowbackbtn.setVisibility(View.VISIBLE);
        }
        top_text.setText(title);
        if (isShowTop) {
            top_rl.setVisibility(View.VISIBLE);
        } else {
            top_rl.setVisibility(View.GONE);
        }
        listtopmessage.setRightImgClickListener(this);
    }

    /**
     * 复写handler，业务流程也写在这里
     * */
    @SuppressLint("HandlerLeak")
    public void initView() {
        // Dispatches on msg.what: INFO_LIST is a successful page, 123 carries a list in msg.obj,
        // 666 hides the prompt bar, and any other code counts as a failed request.
        handler = new Handler() {
            public void handleMessage(Message msg) {//当有消息发送出来的时候就执行这里message作为传递消息的载体
                if (msg.what == InfoListBlf.INFO_LIST) {
                    // The more flag tells which loading state the list is in, so the matching
                    // completion call ends it.
                    if (more) {
                        list.setLoadFailed(false);
                        list.onLoadMoreComplete();
                    } else {
                        list.onRefreshComplete();
                    }
                    requestSuccess = true;
                    Bundle bundle = msg.getData();
                    String infonewnum = bundle.getString("infonewnum");//这是更新的数据条数
                    String infoisnull = bundle.getString("infoisnull");//是不是有数据
                    moreList = (ArrayList<InfoListEntity>) bundle.getSerializable("infolist");//这是拿到的数据数组
                    // Example: infonewnum "5", infoisnull "0" and a refresh shows "有5条数据更新"; an
                    // empty or "0" count, or any load-more reply, shows nothing.
                    if (!StringUtil.isEmpty(infonewnum) && !"0".equals(infonewnum) && "0".equals(infoisnull) && refresh) {//如果此次请求有新数据，则显示新数据条数
                        //如果更新数量不为空且不为0，并且是刷新状态，则显示信息条
                        listtopmessage.setVisibility(View.VISIBLE);
                        listtopmessage.showview(R.color.prompt_text_color1, 0, "有" + infonewnum + "条数据更新", R.color.prompt_text_color2,
                                0);
                        // TimerTask runs on a timer thread, so it posts code 666 back to this
                        // handler and the view is hidden on the handler's thread.
                        Timer showtimer = new Timer();//2秒后隐藏信息条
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
                    showView();
                } else if (msg.what == 123) {
                    // This branch copies the list into the display without ending
                    // refresh/load-more and without setting requestSuccess.
                    moreList = (List<InfoListEntity>) msg.obj;
                    showView();
                } else if (msg.what == 666) {
                    listtopmessage.setVisibility(View.GONE);
                } else {
                    // On failure a load-more is marked failed, and the no-data panel appears only
                    // if nothing was loaded before.
                    if (more) {
                        list.setLoadFailed(true);
                        list.onLoadMoreComplete();
                    } else {
                        list.onRefreshComplete();
                    }
                    if (arrayList.size() > 0) {
                        nodataRl.setVisibility(View.GONE);
                    } else {
                        nodataRl.setVisibility(View.VISIBLE);
                    }
                }
                super.handleMessage(msg);
            }
        };
        listsAdapter = new InfolistStaggeredAdapter(arrayList, getActivity());//初始化自定义的适配器
        list.setAdapter(listsAdapter);//将适配器的参数（列表的数据）装入该列表中
        infoListService = new InfoListBlf(getActivity(), handler);//初始化，业务流程管理者,将handler传入，这样，在使用的时候就可以直接使用该handler，并且可以调用其中的各类发给用户的信息
        // 条目点击跳转事件
        list.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {//监听列表的选定条目
            @Override
            public void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id) {
                // Subtracting one maps list position 1 to arrayList index 0.
                poi = position - 1;//选定条目的下标
                Intent intent = ListIntentMethod.intentActivity(getActivity(), arrayList.get(poi), "", "");//生成跳转路径
                if (intent != null) {
                    // When nested, the parent fragment starts the activity, so the result with
                    // request code 3 goes to the parent's onActivityResult, not this fragment's.
                    if (getParentFragment() != null) {
                        getParentFragment().startActivityForResult(intent, 3);
                    } else {
                        startActivityForResult(intent, 3);
                    }
                }
            }
        });
        list.setOnRefreshListener(new WaterfallListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh = true;
                more = false;
                requestData();
            }
        });
        list.setOnLoadListener(new WaterfallListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                more = true;
                refresh = false;
                requestData();
            }
        });
        backRl.setOnClickListener(this);
        btn_rl.setOnClickListener(this);
    }

    /***
     * 请求第一页数据
     */
    public void showfirstView() {
        // Puts the list into its refreshing state, so the handler's onRefreshComplete ends it when
        // the first reply arrives.
        refresh = true;
        more = false;
        list.goRefresh();
        // getInfoList is called before requestData, so InfoListBlf receives both calls.
        infoListService.getInfoList(resid, orderType);
        requestData();
    }

    /**
     * 请求资讯信息
     */
    public void requestData() {
        // The cursor is cleared on every call, so a refresh always sends empty topId, orderId and
        // time and gets the first page.
        topId = "";
        orderId = "";
        time = "";
        if (refresh) {
            type = 1;//数据模式为覆盖模式
        } else if (more) {
            // Example: orderType 1 with a last entry of topId 12 and orderId 40 sends "12", "40"
            // and an empty time; orderType 2 sends only the last entry's time; any other
            // orderType, or an empty list, sends an empty cursor with type 2.
            if (orderType == 1 && arrayList.size() > 0) {//取列表中最后一条数据的id
                topId = arrayList.get(arrayList.size() - 1).getTopId() + "";
                orderId = arrayList.get(arrayList.size() - 1).getOrderId() + "";
            }
            if (orderType == 2 && arrayList.size() > 0) {
                time = arrayList.get(arrayList.size() - 1).getTime();//列表中最后一条数据的时间
            }
            type = 2;//数据模式为附加模式
        }
        infoListService.requestInfoList(resid, orderType, topId, orderId, time, type, false);
    }

    /***
     * 初始化数据填充
     */
    protected void showView() {
        // A refresh replaces the list with the new page, and load-more appends the page to the
        // end.
        if (refresh) {//刷新之后需要把数据源清空重来
            arrayList.clear();
        }
        arrayList.addAll(moreList);
        // Example: a successful refresh that returns an empty page leaves arrayList empty, so the
        // no-data panel is shown.
        if (requestSuccess) {
            if (arrayList.size() > 0) {
                nodataRl.setVisibility(View.GONE);
            } else {
                nodataRl.setVisibility(View.VISIBLE);
            }
        }
        listsAdapter.notifyChanged(arrayList);
    }

    /**
     * 接受传递过来的数据
     */
    public void prepareParams() {
        Bundle bundle = this.getArguments();//通过包接收的数据
        if (bundle != null) {
            // Missing arguments keep the defaults: empty resid and title, orderType 1, issearch 0.
            resid = bundle.getString("resourceid", "");
            title = bundle.getString("title", "");
            orderType = bundle.getInt("orderType", 1);
            issearch = bundle.getInt("issearch", 0);
        }
    }


    /**
     * 返回数据处理
     */
    public void getResultData(Intent data) {
        // The returned entity replaces the one at poi only when it is marked read; the index is
        // the one from the most recent click.
        InfoListEntity entity = (InfoListEntity) data.getSerializableExtra("listEntity");
        if (entity.isRead()) {//如果已阅读
            infoListService.isRead(entity.getInfoId());
            arrayList.remove(poi);//移除阅读过的条目
            arrayList.add(poi, entity);//将已阅读的条目放回原位置
            listsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 解绑服务
     */
    @Override
    public void onDestroy() {
        // Skipped when the service never connected, since networkStateService is then still null.
        if (networkStateService != null) {
            getActivity().unbindService(conn);
        }
        super.onDestroy();
    }

    /**
     * 隐藏网络提示(接口监听)
     */
    @Override
    public void hide(String str) {
        // Called through TopPromptMessage.OnRightImgClickListener; only the string "hide" closes
        // the prompt bar.
        if ("hide".equals(str)) {
            listtopmessage.setVisibility(View.GONE);
        }
    }

    /**
     * 网络监听处理
     */
    public void initNetService() {
        // Sets the prompt bar from the connection state at startup; after that the bound service's
        // listener keeps it current.
        if (!NetStateUtil.NetworkIsAvailable(getActivity())) {
            listtopmessage.setVisibility(View.VISIBLE);
            listtopmessage.showview(R.color.prompt_bg_color2, R.drawable.prompt_gantanhao, "当前无网络连接，请检查网络设置", R.color.prompt_text_color2,
                    R.drawable.prompt_chahao);
        } else {
            listtopmessage.setVisibility(View.GONE);
        }
        Intent intent = new Intent(getActivity(), NetworkStateService.class);
        if (conn != null) {
            this.getActivity().bindService(intent, conn, Context.BIND_AUTO_CREATE);//绑定网络监测服务
        }
    }

    private ServiceConnection conn = new ServiceConnection() {//网络监测服务连接
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is expected to be NetworkStateService.MsgBinder, which gives direct
            // access to the service object.
            NetworkStateService.MsgBinder binder = (NetworkStateService.MsgBinder) service;
            networkStateService = binder.getService();//获取服务
            if (networkStateService != null) {
                networkStateService.setGetConnectStateListener(new NetworkStateService.GetConnectStateListener() {

                    @Override
                    public void GetState(boolean isConnected) {
                        // Connected hides the prompt bar, and disconnected shows the same offline
                        // message used at startup.
                        if (isConnected) {
                            listtopmessage.setVisibility(View.GONE);
                        } else {
                            listtopmessage.setVisibility(View.VISIBLE);
                            listtopmessage.showview(R.color.prompt_bg_color2, R.drawable.prompt_gantanhao, "当前无网络连接，请检查网络设置",
                                    R.color.prompt_text_color2, R.drawable.prompt_chahao);
                        }
                    }
                });
            }
        }
    };
   /*
        * 返回值处理
        */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result codes 33 or 44 whose "result" extra equals "readok" update the list; all
        // other results are ignored.
        if ((resultCode == 33 || resultCode == 44)
                && data != null
                && "readok".equals(data.getStringExtra("result"))) {
            getResultData(data);//更新已阅读条目
        }

    }

    /**
     * 点击事件（打开侧栏菜单或返回，打开二级菜单）
     */
    @Override
    public void onClick(View v) {
        // The back area opens the side menu or finishes the activity, following isShowMenu.
        if (v.getId()==R.id.top_back_rl) {
            if (isShowMenu) {
                SlideMenuActivity slideMenuActivity=(SlideMenuActivity) getActivity();
                slideMenuActivity.showMenu();
            } else {
                getActivity().finish();
            }
        } else if (v.getId()==R.id.top_btn_rl) {
            // The right header button opens the secondary menu only when the host is a
            // SlideMenuActivity.
            if (getActivity() instanceof SlideMenuActivity) {
                SlideMenuActivity homeActivity = (SlideMenuActivity) getActivity();
                homeActivity.showSecondaryMenu();
            }
        }
    }
}
