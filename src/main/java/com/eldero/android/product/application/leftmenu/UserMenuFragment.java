/*
 * Right-side user menu: it shows login state, font size and cache size, and turns clicks on its
 * rows into activity launches or dialogs. Login state is kept in AppConfig.debugMode, which
 * refreshLoginState sets from whether a userid is stored, and which onClick and onResume read to
 * pick screens and labels. onViewCreated sets that flag, creates the cache handler and
 * CacheManager, and binds every listener to onClick. Each onResume redraws the labels and starts a
 * cache-size calculation, and logout deletes the stored users and clears the flag and userid.
 */
package com.eldero.android.product.application.leftmenu;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.base.widget.dialog.LoadingDialog;
import com.eldero.android.base.widget.dialog.DialogTheme;
import com.eldero.android.common.util.PreferenceUtil;
import com.eldero.android.product.InjectFragment;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.application.control.activity.AboutUs;
import com.eldero.android.product.application.control.activity.SocialAccountBindActivity;
import com.eldero.android.product.application.settings.service.CacheManager;
import com.eldero.android.product.module.user.model.UserInfo;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.favorite.activity.FavoriteListActivity;
import com.eldero.android.product.custom.view.OpenServiceActivity;
import com.eldero.android.product.custom.view.RsLoginActivity;
import com.eldero.android.product.custom.view.RsRegisterActivity;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 右侧用户登录界面UI相关的业务在这里完成
 */
@ContentView(R.layout.product_right_fragment)
public class UserMenuFragment extends InjectFragment implements View.OnClickListener {

    @ViewInject(R.id.cache_size)
    TextView cacheSizeView;//缓存大小
    @ViewInject(R.id.text_size)
    TextView textSizeView;//字体大小

    @ViewInject(R.id.img_login)
    private ImageView loginImage;//点击头像登录
    @ViewInject(R.id.txt_login)
    private TextView loginText;//登陆状态
    @ViewInject(R.id.btn_loginout)
    Button logoutButton;//注销
    @ViewInject(R.id.btn_register)
    private Button registerButton;//注册
    @ViewInject(R.id.rl_service)
    private RelativeLayout serviceLayout;
    @ViewInject(R.id.rl_search)
    private RelativeLayout searchLayout;//搜索
    @ViewInject(R.id.rl_message)
    private RelativeLayout messageLayout;//我的消息
    @ViewInject(R.id.rl_collection)
    private RelativeLayout collectionLayout;//我的收藏
    @ViewInject(R.id.rl_share)
    private RelativeLayout shareLayout;//我的分享
    @ViewInject(R.id.rl_brightness)
    private RelativeLayout brightnessLayout;//亮度调节
    @ViewInject(R.id.rl_size)
    private RelativeLayout sizeLayout;//字体大小
    @ViewInject(R.id.rl_clearcache)
    private RelativeLayout clearCacheLayout;//清除缓存
    @ViewInject(R.id.rl_recover)
    private RelativeLayout recoverLayout;//数据恢复
    @ViewInject(R.id.rl_check)
    private RelativeLayout checkLayout;//关于我们

    /**
     * The array index is the saved font_pos value: 0 large, 1 medium, 2 small, the same mapping
     * onResume uses for its label.
     */
    private String[] fontSizeNames = {"大字体", "中字体", "小字体"};
    /**
     * Defaults to 1, the medium size, which is also the fallback when no font_pos is stored.
     */
    private int fontPos = 1;
    /**
     * The database handle and its config are created lazily on the first logout and then reused.
     */
    private DbManager dbManager;
    private DbManager.DaoConfig daoConfig;
    /**
     * Holds whichever dialog was created last, either the logout confirmation or the
     * cache-clearing progress dialog.
     */
    LoadingDialog dialog;
    CacheManager cacheCleaner;
    private Handler updateHandler;

    /**
     * Every row and button sends its clicks to onClick, which tells them apart by view id.
     */
    private void bindClickListeners(){
        loginImage.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        serviceLayout.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        messageLayout.setOnClickListener(this);
        collectionLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        brightnessLayout.setOnClickListener(this);
        sizeLayout.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
        recoverLayout.setOnClickListener(this);
        checkLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive while the fragment is detached are dropped, because every branch
        // needs the activity for intents or dialogs.
        if (getActivity() == null || !isAdded()) {
            return;
        }
        // One Intent is shared by the cases that only set its class; the login and register cases
        // build their own.
        Intent intent = new Intent();;
        switch (v.getId()) {
            case R.id.img_login://头像登录
                // debugMode is the flag refreshLoginState sets from the stored userid, so the
                // login screen opens only when no userid is stored.
                if(!AppConfig.debugMode){
                    startActivity(new Intent(getActivity(), RsLoginActivity.class));
                }
                break;
            case R.id.btn_loginout://注销
                LoadingDialog.LoadingDialogBuilder builder = new LoadingDialog.LoadingDialogBuilder(getActivity());
                builder.setTheme(DialogTheme.LIGHT);
                // Touching outside does not close the confirmation; only its buttons do.
                builder.setCanceledOnTouchOutside(false);
                builder.setTitle("安全退出");
                builder.setMessage("确认注销当前账号？");
                builder.setPositiveButton(R.string.sure);
                builder.setButtonColor(R.color.color11);
                builder.setNegativeButton(R.string.cancle);
                builder.setCallback(new LogoutCallback(this));
                dialog = builder.create();
                break;
            case R.id.btn_register://注册
                startActivity(new Intent(getActivity(), RsRegisterActivity.class));
                break;
            case R.id.rl_service:
                // Without a stored login the service row leads to the login screen instead of
                // OpenServiceActivity.
                if(!AppConfig.debugMode){
                    startActivity(new Intent(getActivity(), RsLoginActivity.class));
                }else {
                    startActivity(new Intent(getActivity(), OpenServiceActivity.class));
                }
                break;
            case R.id.rl_search://应用搜索
                intent.setClass(getActivity(), WrapFragmentActivity.class);
                // Search and messages both open WrapFragmentActivity with backType 2 in a nested
                // bundle, and differ only in type, 8 here and 7 below.
                intent.putExtra("type", 8);
                Bundle bundle = new Bundle();
                bundle.putInt("backType",2);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
                break;
            case R.id.rl_message://公众信息
                intent.setClass(getActivity(), WrapFragmentActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putInt("backType",2);
                intent.putExtra("bundle", bundle1);
                intent.putExtra("type", 7);
                startActivity(intent);
                break;
            case R.id.rl_collection://我的收藏
                intent.setClass(getActivity(), FavoriteListActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_share://我的分享
                intent.setClass(getActivity(), SocialAccountBindActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_brightness://亮度调节
                break;
            case R.id.rl_check://关于我们
                intent.setClass(getActivity(), AboutUs.class);
                startActivity(intent);
                break;
            case R.id.rl_size:// 字体大小
                // The saved choice is read again each time, so the dialog preselects the current
                // font size.
                fontPos = (Integer) PreferenceUtil.get(getActivity(), "font_pos", 1);
                builder = new LoadingDialog.LoadingDialogBuilder(getActivity());
                builder.setTheme(DialogTheme.LIGHT);
                builder.setTitle("正文字体");
                builder.setTitleColor(R.color.top_bg_color);
                builder.setItems(fontSizeNames);
                builder.setSingleChoiceItems(fontPos, new FontSelectListener(this));
                builder.setPositiveButton(R.string.sure);
                builder.setNegativeButton(R.string.cancle);
                builder.setButtonColor(Color.parseColor("#444344"));
                builder.create();
                break;
            case R.id.rl_clearcache:// 清除缓存
                // An empty cache-size label is taken to mean the cache is already empty, so a
                // toast is shown and no task is started.
                if (TextUtils.isEmpty(String.valueOf(cacheSizeView.getText()))) {
                    Toast.makeText(getActivity(), "缓存已清空", Toast.LENGTH_SHORT).show();
                    return;
                }
                builder = new LoadingDialog.LoadingDialogBuilder(getActivity());
                builder.setTheme(DialogTheme.LIGHT);
                builder.setMessage(R.string.please_wait_clear);
                builder.setLoading(true, 0);
                builder.setCancelable(false);
                // The dialog is kept in a field so the handler can close it after CacheClearTask
                // finishes; it is not cancelable, which keeps it up until then.
                dialog = builder.create();
                // CacheClearTask is an inner class, so it is bound to this cacheCleaner instance
                // and its handler.
                cacheCleaner.new CacheClearTask().execute();
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs first so that debugMode already reflects the stored userid when onResume and
        // onClick read it.
        refreshLoginState();
        // The cache manager must exist before onResume calls calculateCacheSize on it.
        initCacheTask();
        bindClickListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A stored login shows the logout button and disables the avatar click; otherwise the
        // reverse applies.
        if(AppConfig.debugMode){
            logoutButton.setVisibility(View.VISIBLE);
            loginText.setText("已登录");
            loginImage.setEnabled(false);
        }else {
            logoutButton.setVisibility(View.GONE);
            loginText.setText("未登录");
            loginImage.setEnabled(true);
        }
        fontPos = (int) PreferenceUtil.get(getActivity(), "font_pos", 1);
        // A value outside 0 to 2 leaves the label as it was.
        switch (fontPos) {
            case 0:
                textSizeView.setText("大字体");
                break;
            case 1:
                textSizeView.setText("中字体");
                break;
            case 2:
                textSizeView.setText("小字体");
                break;
            default:
                break;
        }
        // The size is recomputed on every resume, so the label reflects changes made elsewhere.
        cacheCleaner.calculateCacheSize();
    }

    private void initCacheTask(){
        // The handler is created before CacheManager because CacheManager takes it in its
        // constructor.
        updateHandler = new DialogHandler(this);
        cacheCleaner = new CacheManager(updateHandler);
    }

    final void logout() {
        // The config targets "jmportal.db" at version 5 with transactions on and no upgrade
        // listener.
        if (daoConfig == null) {
            daoConfig = new DbManager.DaoConfig()
                    .setDbName("jmportal.db")
                    .setDbVersion(5)
                    .setAllowTransaction(true)
                    .setDbUpgradeListener(null);

        }
        if (dbManager == null) {
            dbManager = x.getDb(daoConfig);
        }
        try {
            // All UserInfo rows are deleted; if this throws DbException, the label, the flag and
            // the stored userid are left unchanged, because those steps come after it.
            dbManager.delete(UserInfo.class);
            loginText.setText("未登录");
            AppConfig.debugMode = false;
            // With the userid gone, a later refreshLoginState returns false.
            PreferenceUtil.remove(getActivity(), "userid");          //清空sp存的userid
            loginImage.setEnabled(true);//设为可点击
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新登陆状态
     */
    private boolean refreshLoginState() {
        // The stored userid defaults to an empty string, so only a missing or empty userid counts
        // as logged out; any other value sets debugMode to true.
        if ("".equals(PreferenceUtil.get(getActivity(), "userid", ""))) {
            AppConfig.debugMode = false;
            return false;
        } else {
            AppConfig.debugMode = true;
            return true;
        }
    }
}
