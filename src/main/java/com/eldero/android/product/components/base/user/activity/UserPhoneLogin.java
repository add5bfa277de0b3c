/*
 * Phone-number login screen that follows the email login but sends login type "1" and does no
 * format check before calling UserManager.login. Results come back through a
 * PhoneLoginResultHandler built before the UserManager in onCreate. Both the forgot-password and
 * register links open UserPhoneRegisterOne with the target extras. Its accountnum extra carries
 * the typed phone on the forgot-password path and is empty for registration.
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

import com.eldero.android.common.util.ClickUtils;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.widget.EditTextWithDelete;
import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.components.account.login.request.UserInfo;
import com.eldero.android.product.components.account.login.request.UserManager;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.user_phone_login)
public class UserPhoneLogin extends BaseActivity {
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
     * Created in initViews and shown when a login request starts.
     */
    public ProgressDialog progressDialog;
    public Handler handler;


    UserManager userRequest;
    UserInfo userInfo = new UserInfo();

    boolean isFirstLoad = false;
    boolean isSubmitting = false;

    String targetName;
    Bundle targetBundle;

    /**
     * Set in onCreate and never cleared in this class.
     */
    public static UserPhoneLogin instance = null;

    public TextWatcher accountWatcher = new PhoneLoginPhoneTextWatcher(this);
    public TextWatcher passwordWatcher = new PhoneLoginPasswordTextWatcher(this);



    @Override
    public void prepareParams() {
        Intent mIntent = getIntent();
        if (mIntent != null) {
            targetName = mIntent.getStringExtra("tragetName");
            targetBundle = mIntent.getBundleExtra("tragetBundle");
        }
    }

    private void initViews() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(UserPhoneLogin.this.getString(R.string.please_wait));

        // 设置标题栏
        titleText.setText(R.string.user_login_title);

        // 标题栏返回键
        backImage.setVisibility(View.VISIBLE);

    }


    /**
     * 初始化事件监听
     */
    private void initListeners() {
        // Takes the handler at construction, so initHandler must already have run; onCreate keeps
        // that order.
        userRequest = new UserManager(UserPhoneLogin.this, handler);

        accountEdit.addTextChangedListener(accountWatcher);

        passwordEdit.addTextChangedListener(passwordWatcher);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // Extras are read first, then views, then the handler, then the listeners that depend on
        // it.
        prepareParams();
        initViews();
        initHandler();
        initListeners();
    }

    @SuppressLint("HandlerLeak")
    public void initHandler() {
        handler = new PhoneLoginResultHandler(UserPhoneLogin.this);
    }

    @Event(value = {R.id.top_back_rl})
    private void top_back_rlClick(View v){
            ClickUtils utils = new ClickUtils();
            utils.handleBack(UserPhoneLogin.this);
            onBackPressed(); //调用返回属性
    }


    @Event(value = R.id.user_updatepass_txt)
    private void user_updatepass_txtClick(View v){
        String phonenum = accountEdit.getText().toString();
        // Empty input shows the enter-phone toast. Any length other than 11 shows the length
        // toast, so a 10-digit entry is stopped. Only exactly 11 characters are passed on as
        // accountnum.
        if (!"".equals(phonenum) && phonenum != null) {
            if (phonenum.length() != 11) {
                ToastUtil.getInstance().show("手机号长度应为11位！",currentActivity );
            } else {
                Intent mIntent = new Intent(this,
                        UserPhoneRegisterOne.class);
                mIntent.putExtra("tragetName", targetName);
                mIntent.putExtra("tragetBundle", targetBundle);
                mIntent.putExtra("accountnum", phonenum);
                startActivity(mIntent);
            }

        } else {
            ToastUtil.getInstance().show("请输入手机号！", currentActivity);
        }
    }

    @Event(value = R.id.user_register_txt)
    private void user_register_txtClick(View v){
        Intent mIntent = new Intent(this, UserPhoneRegisterOne.class);
        mIntent.putExtra("tragetName", targetName);
        mIntent.putExtra("tragetBundle", targetBundle);
        // An empty accountnum makes UserPhoneRegisterOne show the registration title and keep the
        // phone field editable.
        mIntent.putExtra("accountnum", "");
        startActivity(mIntent);
    }


    @Event(value = R.id.user_login_btn)
    private void user_login_btnClick(View v){
            String accountNum = accountEdit.getText().toString();
            String password = passwordEdit.getText().toString();
            // No input check is done here; whatever was typed is sent with type "1".
            progressDialog.show();
            userRequest.login(accountNum, password, "1");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops all pending handler work so no login result runs after destruction.
        handler.removeCallbacksAndMessages(null);
    }

}
