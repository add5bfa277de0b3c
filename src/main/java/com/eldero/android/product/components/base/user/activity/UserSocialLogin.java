/*
 * Activity that signs the user in through third-party accounts with ShareSDK. Each platform button
 * calls loginByPlatform with a platform name and a login-type code. That method gets the platform,
 * applies SSOSetting(false), sets a SocialLoginActionListener and calls authorize. In
 * handleMessage, a message with what 0 shows the loading dialog and sends updateUserInfo with this
 * activity's userInfo. A TYPE_REGISTER reply either completes the login and closes the screen or
 * removes the platform account.
 */
package com.eldero.android.product.components.base.user.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.eldero.android.base.widget.dialog.DialogTheme;
import com.eldero.android.base.widget.dialog.LoadingDialog;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.components.account.login.request.UserInfo;
import com.eldero.android.product.components.account.login.request.UserManager;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.user_social_login)
public class UserSocialLogin extends BaseActivity {
    @ViewInject(R.id.top_arrow_back_img)
    private ImageView backArrow;
    @ViewInject(R.id.top_title_txt)
    public TextView titleText;

    /**
     * This same object is sent by updateUserInfo and later stored by saveUser, so its contents
     * when the what-0 message arrives are what get saved.
     */
    UserInfo userInfo = new UserInfo();
    private LoadingDialog loadingDialog;
    private UserManager requestHelper;

    private String targetName;
    private Bundle targetBundle;

    @Override
    public void initWidget() {

        titleText.setText(R.string.user_login_title);
        backArrow.setVisibility(View.VISIBLE);

        LoadingDialog.LoadingDialogBuilder builder = new LoadingDialog.LoadingDialogBuilder(this);
        builder.setTheme(DialogTheme.LIGHT);
        builder.setMessage(R.string.please_wait);
        builder.setProgress(true,0);
        builder.setCancelable(false);
        loadingDialog = builder.build();

        // UserManager is given baseHandler, the same handler whose pending messages onDestroy
        // clears.
        requestHelper = new UserManager(this, baseHandler);

        super.initWidget();
    }

    @Override
    public void prepareParams() {
        Intent intent = getIntent();
        if (intent != null) {
            targetName = intent.getStringExtra("tragetName");
            targetBundle = intent.getBundleExtra("tragetBundle");
        }
        super.prepareParams();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        baseHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void handleMessage(Message msg) {

        super.handleMessage(msg);

        // what 0 triggers the profile request; every other type first dismisses the dialog,
        // whether or not it is TYPE_REGISTER.
        if (msg.what == 0) {
            loadingDialog.show();
            requestHelper.updateUserInfo(userInfo);
        } else {
            loadingDialog.dismiss();
            if (msg.what == UserManager.TYPE_REGISTER) {

                Bundle resultData = (Bundle) msg.obj;
                if (resultData != null) {
                    String result = resultData.getString("result");
                    String message = resultData.getString("message");

                    if (message != null && !"".equals(message)) {
                        ToastUtil.getInstance().show(message,UserSocialLogin.this);
                    }

                    if ("true".equals(result)) {

                        // Both the flag and the saved user are in place before any target screen
                        // is started.
                        UserManager.loggedIn = true;
                        requestHelper.saveUser(userInfo);

                        if (targetName != null && !"".equals(targetName)) {
                            Intent intent = new Intent();
                            // targetName is a full class name within this app's package;
                            // targetBundle is passed on under the key tragetBundle.
                            intent.setComponent(new ComponentName(getPackageName(), targetName));
                            intent.putExtra("tragetBundle",targetBundle);
                            startActivity(intent);
                        }

                        this.finish();

                    } else {
                        // platform is the one chosen by the last loginByPlatform call; its account
                        // is removed only while isValid still reports true.
                        if(platform.isValid()){
                            platform.removeAccount();
                        }
                    }

                }
            }
        }
    }

    @Event(R.id.top_back_rl)
    private void backClick(View view) {
        this.onBackPressed();
    }

    @Event(R.id.login_sina_weibo_view_ly)
    private void sinaClick(View view) {
        loginByPlatform(SinaWeibo.NAME, "3");
    }

    @Event(R.id.login_tencent_weibo_view_ly)
    private void tencentClick(View view) {
        loginByPlatform(TencentWeibo.NAME, "4");
    }

    @Event(R.id.login_qq_view_ly)
    private void qqClick(View view) {
        loginByPlatform(QQ.NAME, "2");
    }

    @Event(R.id.login_wechat_view_ly)
    private void wechatClick(View view) {

        try {
            // getPackageInfo throws NameNotFoundException when the package is not installed, so
            // the catch branch shows the same toast as the null check.
            PackageInfo packageInfo = this.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            if(packageInfo == null) {
                //未安装手机微信客户端！
                ToastUtil.getInstance().show("您当前手机暂无安装微信客户端！",this);
            }else{
                //已安装手机微信客户端！
                loginByPlatform(Wechat.NAME, "5");
            }
        } catch(Exception e) {
            //未安装手机微信客户端！
            ToastUtil.getInstance().show("您当前手机暂无安装微信客户端！",this);
        }
    }

    /**
     * Holds the platform from the latest loginByPlatform call; handleMessage reads it when a
     * register reply fails.
     */
    private Platform platform;

    private void loginByPlatform(String str, String loginType) {

        platform = ShareSDK.getPlatform(this, str);

        // Only a platform that already reports isValid gets removeCookieOnAuthorize(true) before
        // authorize is called again.
        if (platform.isValid()) {
            ShareSDK.removeCookieOnAuthorize(true);
        }

        platform.SSOSetting(false);
        // A new listener is made for each attempt and carries the code passed in: "2" for QQ.NAME,
        // "3" for SinaWeibo.NAME, "4" for TencentWeibo.NAME and "5" for Wechat.NAME.
        platform.setPlatformActionListener(new SocialLoginActionListener(this, loginType));
        platform.authorize();
    }
}
