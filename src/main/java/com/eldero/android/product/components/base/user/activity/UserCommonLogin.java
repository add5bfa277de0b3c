/*
 * Email login screen. It reads target extras from the launching intent and wires a UserManager to
 * a CommonLoginHandler, so request results come back through that handler. It checks that the
 * account looks like an email before calling login with type "0". The forgot-password and register
 * buttons pass the same target name and bundle extras to their screens, so those screens receive
 * the same target. The static instance field is refreshed on each resume.
 */
package com.eldero.android.product.components.base.user.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.common.util.ClickUtils;
import com.eldero.android.common.util.StringUtils;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.widget.EditTextWithDelete;
import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.components.account.login.request.UserInfo;
import com.eldero.android.product.components.account.login.request.UserManager;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.user_common_login)
public class UserCommonLogin extends BaseActivity {
    @ViewInject(R.id.top_arrow_back_img)
    private ImageView backImage;

    @ViewInject(R.id.top_title_txt)
    private TextView titleText;

    @ViewInject(R.id.user_login_account)
    private EditTextWithDelete accountEdit;
    @ViewInject(R.id.user_login_password)
    private EditTextWithDelete passwordEdit;
    @ViewInject(R.id.user_login_btn)
    Button loginButton;


    /**
     * Created in initWidget with the please-wait message and shown when a login request starts.
     */
    public ProgressDialog progressDialog;
    /**
     * Receives UserManager results. onDestroy clears its pending callbacks and messages so none
     * run after the screen is gone.
     */
    public Handler handler;


    /**
     * Built in initListeners from the handler, so it must be created after initHandler.
     */
    UserManager userRequest;
    UserInfo userInfo = new UserInfo();

    boolean isFirstLoad = false;
    boolean isSubmitting = false;

    String targetName;
    Bundle targetBundle;

    /**
     * Points to the current screen after every onResume. Nothing in this class clears it.
     */
    public static UserCommonLogin instance = null;

    /**
     * Each watcher is handed this activity and attached to its field in initListeners.
     */
    public TextWatcher accountWatcher = new LoginAccountWatcher(this);
    public TextWatcher passwordWatcher = new LoginPasswordWatcher(this);

    @Override
    public void initData() {
        // initHandler must run first because initListeners passes the handler to the UserManager
        // constructor, which would otherwise get null.
        initHandler();
        initListeners();
        super.initData();
    }



    @Override
    public void prepareParams() {
        Intent mIntent = getIntent();
        if (mIntent != null) {
            // Either extra may be absent. The field then stays null, and null is forwarded to the
            // next screens.
            targetName = mIntent.getStringExtra("tragetName");
            targetBundle = mIntent.getBundleExtra("tragetBundle");
        }
        super.prepareParams();
    }

    @Override
    public void initWidget() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(UserCommonLogin.this.getString(R.string.please_wait));
        backImage.setVisibility(View.VISIBLE);
        titleText.setText(R.string.user_login_title);
        super.initWidget();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token matches everything, so every pending callback and message is dropped and a
        // late result cannot reach this screen.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        instance = this;
        super.onResume();
    }

    @Event(value = R.id.user_updatepass_txt)
    private void user_updatepass_txtClick(View v){
        // The forgot-password path needs an email id. Empty input shows a toast, non-email input
        // shows the email error, and only a valid address is passed on as loginid.
        String loginid = accountEdit.getText().toString();
        // 没输入,提示并终结
        if (StringUtils.isEmpty(loginid)) {
            ToastUtil.getInstance().show("邮箱账号不能为空！", currentActivity);
            return;
        }
        // 邮箱格式错误
        if (!StringUtils.isEmail(loginid)) {
            ToastUtil.getInstance().show(getString(R.string.user_email_error), currentActivity);
            return;
        }
        Intent mIntent = new Intent(UserCommonLogin.this,
                UserCommonUpdatePass.class);
        mIntent.putExtra("tragetName", targetName);
        mIntent.putExtra("tragetBundle", targetBundle);
        mIntent.putExtra("loginid", loginid);
        startActivity(mIntent);

    }


    @Event(value = R.id.user_register_btn)
    private void user_register_btnClick(View v){
        Intent mIntent = new Intent(UserCommonLogin.this,
                UserCommonRegister.class);
        mIntent.putExtra("tragetName", targetName);
        mIntent.putExtra("tragetBundle", targetBundle);
        startActivity(mIntent);

    }


    @Event(value = R.id.user_login_btn)
    private void user_login_btnClick(View v){
        String accountNum = accountEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        // Only email-shaped accounts reach UserManager, and the password goes as typed, even when
        // empty. Type "0" is the email login; the phone login screen passes "1".
        if(StringUtils.isEmail(accountNum)) {
            progressDialog.show();
            userRequest.login(accountNum, password, "0");
        }else{
            Toast.makeText(UserCommonLogin.this, getString(R.string.user_email_error),
                    Toast.LENGTH_SHORT).show();
        }
    }


    @SuppressLint("HandlerLeak")
    public void initHandler() {
        handler = new CommonLoginHandler(UserCommonLogin.this);
    }


    /**
     * 初始化事件监听
     */
    private void initListeners() {
        userRequest = new UserManager(UserCommonLogin.this, handler);
        accountEdit.addTextChangedListener(accountWatcher);
		passwordEdit.addTextChangedListener(passwordWatcher);

    }

    @Event(value = {R.id.top_back_rl})
    private void top_back_rlClick(View v){
        // ClickUtils.handleBack runs before the normal back handling.
        ClickUtils utils = new ClickUtils();
        utils.handleBack(UserCommonLogin.this);
        onBackPressed(); //调用返回属性
    }



}
