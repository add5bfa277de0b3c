/*
 * Launch screen that checks the install before showing anything. onCreate injects the layout,
 * records itself as BaseActivity.currentActivity and runs checkSecurity. That method shows a
 * blocking warning on a signature mismatch or an attached debugger, and otherwise adds
 * SplashFragment, checks for updates and starts location. onDestroy undoes the location and dialog
 * work, and the pause and resume hooks report to StatsAgent.
 */
package com.eldero.android.product.application.control.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Debug;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import analytics.session.tracker.StatsAgent;

import com.eldero.android.base.widget.dialog.DialogTheme;
import com.eldero.android.base.widget.dialog.LoadingDialog;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.feature.splash.fragment.SplashFragment;
import com.eldero.android.product.components.update.UpdateManager;
import com.eldero.android.product.components.map.LocationHelper;

import org.xutils.view.annotation.ContentView;
import org.xutils.x;

/**
 * 软件启动Activity
 */
@ContentView(R.layout.slidingmenu_frame_center)
public class SplashActivity extends FragmentActivity{
    /**
     * Holds the warning dialog from checkSecurity so that onDestroy can dismiss it and not leak
     * its window.
     */
    private LoadingDialog alertDialog;
    /**
     * Stays null unless the normal path ran, which is why onDestroy checks it before stopping
     * location.
     */
    private LocationHelper locationHelper;

    private void checkUpdate() {
        UpdateManager.getInstance().checkVersion("splash", this, null);
    }

    @Override
    protected void onPause() {
        StatsAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        StatsAgent.onResume(this);
        super.onResume();
    }

    /**
     * 安全性检测
     */
    public void checkSecurity() {
        try {
            PackageInfo packageInfo = this.getPackageManager().getPackageInfo(getPackageName(),
                    PackageManager.GET_SIGNATURES);
            // Only the first signature's hashCode is compared with AppConfig.versionCode; any
            // other value leads to the warning.
            if (packageInfo.signatures[0].hashCode() != AppConfig.versionCode) {
                // No dialog is built if the activity is already finishing, so alertDialog stays
                // null.
                if (!isFinishing()) {
                    LoadingDialog.LoadingDialogBuilder builder = new LoadingDialog.LoadingDialogBuilder(this);
                    builder.setTheme(DialogTheme.LIGHT);
                    // The dialog is not cancelable, so the only way out is the button, whose
                    // callback finishes the activity.
                    builder.setCancelable(false);
                    builder.setTitle("警告");
                    builder.setMessage("您使用的版本是盗版");
                    builder.setPositiveButton(R.string.sure);
                    builder.setCallback(new SplashExitDialogListener(this));
                    alertDialog = builder.create();
                }
            } else {
                // Reached only with a matching signature; an attached debugger also blocks the
                // splash.
                if (Debug.isDebuggerConnected()) {
                    LoadingDialog.LoadingDialogBuilder builder = new LoadingDialog.LoadingDialogBuilder(this);
                    builder.setTheme(DialogTheme.LIGHT);
                    builder.setCancelable(false);
                    builder.setTitle("警告");
                    builder.setMessage("版权所有，禁止调试！");
                    builder.setPositiveButton(R.string.sure);
                    builder.setCallback(new SplashDebugDialogListener(this));
                    alertDialog = builder.create();
                } else {
                    SplashFragment splashFragment = new SplashFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("targetActivity", AppConfig.homeActivityName);
                    splashFragment.setArguments(bundle);
                    // 显示页面
                    FragmentTransaction splashTransaction = getSupportFragmentManager().beginTransaction();
                    splashTransaction.add(R.id.main_fram, splashFragment);
                    splashTransaction.commit();
                    // 检查更新
                    checkUpdate();
                    // 开启定位
                    locationHelper = new LocationHelper(this);
                    // Started last, after the fragment is added and the update check is issued;
                    // onDestroy stops it.
                    locationHelper.startLocation();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package cannot be found, nothing is added and the screen stays
            // empty.
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseActivity.currentActivity = this;
        // Layout injection must precede checkSecurity, since the fragment is added into
        // R.id.main_fram from that layout.
        x.view().inject(this);
        // 检测签名摘要
        checkSecurity();
    }


    @Override
    protected void onDestroy() {
        if (locationHelper != null)
            locationHelper.stopLocation();
        // isShowing avoids dismissing a dialog that its button already closed.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        super.onDestroy();
    }
}
