/*
 * Shows the device user's subscriptions in a pull-to-refresh list backed by a SubscribeRepository.
 * On a first run, marked by a stored registersuccess of 0, it registers a user built from
 * AppConfig.appId and waits for SubscribeMyListHandler to confirm before loading; later runs load
 * at once. A long press opens an option dialog whose stick and cancel listeners act on the shared
 * selectedInfo, selectedPosition and optionDialog fields. The static needReload flag makes
 * onResume reread the list.
 */
package com.eldero.android.product.components.base.subscribe.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.common.util.PreferenceUtil;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.account.login.request.UserInfo;
import com.eldero.android.product.components.account.login.request.UserManager;
import com.eldero.android.product.components.subscribe.adapter.MySubscribeAdapter;
import com.eldero.android.product.components.subscribe.data.SubscribeInfo;
import com.eldero.android.product.components.subscribe.data.SubscribeRepository;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.subscribe_my_infolist)
public class SubscribeMyListActivity extends BaseActivity {
    @ViewInject(R.id.top_btn_rl)
    public RelativeLayout topBtnLayout;
    @ViewInject(R.id.top_arrow_back_img)
    private ImageView backImg;
    @ViewInject(R.id.top_title_txt)
    public TextView titleTxt;
    @ViewInject(R.id.top_subscribe_btn)
    public ImageView subscribeBtn;
    @ViewInject(R.id.nodata_layout)
    private LinearLayout noDataLayout;
    @ViewInject(R.id.my_subscribe_info_list)
    public SingleLayoutListView infoListView;
    @ViewInject(R.id.my_subscribe_progressbar)
    ProgressBar progressBar;
    private MySubscribeAdapter myAdapter;
    protected SubscribeRepository subscribeManager;
    protected Handler handler;
    /**
     * Public and static, so any code can set it; onResume reloads the list when it is set and then
     * clears it.
     */
    public static boolean needReload = false;
    /**
     * Index into myList of the long-pressed row, already shifted past the pull-to-refresh header.
     */
    int selectedPosition = 0;
    public String loginId = "";
    /**
     * loadMyList replaces this whole list. The listeners read it through this field on each event,
     * so they see the latest list.
     */
    ArrayList<SubscribeInfo> myList = new ArrayList<SubscribeInfo>();
    AlertDialog optionDialog;
    SubscribeInfo selectedInfo = new SubscribeInfo();
    private UserManager registerTask;
    /**
     * Copied from preferences in prepareParams; 0 means registration has not yet succeeded.
     */
    private int registerSuccess = 0;

    @Event(value = R.id.top_arrow_back_img)
    private void backClick(View v) {
        this.onBackPressed();
    }

    @Override
    public void initWidget() {
        topBtnLayout.setVisibility(View.VISIBLE);
        backImg.setVisibility(View.VISIBLE);
        subscribeBtn.setVisibility(View.VISIBLE);
        titleTxt.setText(R.string.subscribe_my_title);
        progressBar.setVisibility(View.VISIBLE);
        // Only pull-to-refresh is enabled; loading more pages is switched off.
        infoListView.setCanLoadMore(false);
        infoListView.setAutoLoadMore(false);
        infoListView.setCanRefresh(true);
        infoListView.setMoveToFirstItemAfterRefresh(true);
        infoListView.setDoRefreshOnUIChanged(false);
        // These listener fields are set by field initializers when the activity is constructed, so
        // they already exist when attached here.
        infoListView.setOnRefreshListener(refreshListener);
        infoListView.setOnItemClickListener(itemClickListener);
        infoListView.setOnItemLongClickListener(itemLongClickListener);
        super.initWidget();
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void initData() {
        handler = new SubscribeMyListHandler(SubscribeMyListActivity.this);
        subscribeManager = new SubscribeRepository(SubscribeMyListActivity.this, handler);
        myAdapter = new MySubscribeAdapter(SubscribeMyListActivity.this, myList);
        infoListView.setAdapter(myAdapter);
        // While registration is pending, the list loads only after the handler receives the
        // register reply. Otherwise the local data shows at once and fresh data is requested.
        if (registerSuccess == 0) {
            // Register this device as a user before loading the subscriptions
            registerTask = new UserManager(SubscribeMyListActivity.this, handler);
            UserInfo userInfo = new UserInfo();
            userInfo.setLoginType("0");
            // The app id serves as user id, user name and email; it is the same value
            // prepareParams stores in loginId.
            userInfo.setUserId(AppConfig.appId);
            userInfo.setPassword("123456");
            userInfo.setUserName(AppConfig.appId);
            userInfo.setEmail(AppConfig.appId);
            registerTask.updateUserInfo(userInfo);
        } else {
            loadMyList();
            reloadData();
        }
        super.initData();
    }

    @Override
    public void prepareParams() {
        new UserManager(this, null).loadCurrentUser();
        // Defaults to 0 when nothing is stored, which makes initData register.
        registerSuccess = (Integer) PreferenceUtil.get(this, "registersuccess", 0);
        loginId = AppConfig.appId;
        super.prepareParams();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // SubscribeMyListHandler also reaches this after a subscribe message, so the list is
        // reread then only if needReload was set.
        if (needReload) {
            loadMyList();
            updateEmptyView();
            needReload = false;
        }
    }

    @Event(value = {R.id.top_subscribe_btn, R.id.nodata_button})
    private void subClick(View v) {
        Intent intent = new Intent(SubscribeMyListActivity.this, SubscribeListActivity.class);
        intent.putExtra("loginid", this.loginId);
        openActivity(SubscribeMyListActivity.this, intent);
    }

    public SingleLayoutListView.OnRefreshListener refreshListener = new SubscribeMyRefreshListener(SubscribeMyListActivity.this);

    public AdapterView.OnItemClickListener itemClickListener = new SubscribeMyItemClickListener(SubscribeMyListActivity.this);

    public AdapterView.OnItemLongClickListener itemLongClickListener = new SubscribeMyItemLongClickListener(SubscribeMyListActivity.this);

    public void updateEmptyView() {
        // A null or empty list shows the no-data layout.
        if (myList != null && myList.size() > 0) {
            noDataLayout.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    final void showOptionDialog() {
        optionDialog = new AlertDialog.Builder(this).create();
        optionDialog.setCanceledOnTouchOutside(true);
        Window window = optionDialog.getWindow();
        // The custom layout is set after show(), since showing an AlertDialog installs its own
        // content, which would replace a layout set earlier.
        optionDialog.show();
        window.setContentView(R.layout.subscribe_dialog);
        window.setGravity(Gravity.CENTER);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        WindowManager windowManager = SubscribeMyListActivity.this.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        Display d = windowManager.getDefaultDisplay();
        d.getMetrics(dm);
        android.view.WindowManager.LayoutParams p = window.getAttributes();
        // The dialog takes 80% of the screen width; on a display 1080 pixels wide that is 864
        // pixels.
        p.width = (int) (dm.widthPixels * 0.8);
        window.setAttributes(p);
        TextView titleTxt = (TextView) window.findViewById(R.id.dialog_title);
        TextView stickTxt = (TextView) window.findViewById(R.id.dialog_stick);
        TextView cancleTxt = (TextView) window.findViewById(R.id.dialog_cancle);
        ProgressBar progressBar = (ProgressBar) window.findViewById(R.id.dialog_progressbar);
        titleTxt.setText(selectedInfo.getResourceName());
        // The label uses the same nonzero-position test that StickClickListener uses to choose
        // between clearing and setting the top id.
        if (selectedInfo.getPosition() != 0) {
            stickTxt.setText(R.string.subscribe_top_cancle);
        } else {
            stickTxt.setText(R.string.subscribe_top);
        }
        stickTxt.setOnClickListener(new StickClickListener(SubscribeMyListActivity.this));
        // The cancel listener gets the dialog's own progress bar, not the activity's.
        cancleTxt.setOnClickListener(new CancelClickListener(SubscribeMyListActivity.this, progressBar));
    }

    public void loadMyList() {
        // The progress bar is hidden here only for a nonempty result; for an empty one, the
        // handler's my-list branch hides it.
        myList = subscribeManager.getMyResources();
        if (myList != null && myList.size() > 0) {
            progressBar.setVisibility(View.GONE);
            infoListView.setVisibility(View.VISIBLE);
        }
        myAdapter.setItems(myList);
    }

    public void reloadData() {
        // These calls only start requests; the my-list reply is what SubscribeMyListHandler turns
        // into a reload.
        subscribeManager.fetchClassList();
        subscribeManager.fetchResourceList();
        subscribeManager.fetchMyList(loginId);
    }
}
