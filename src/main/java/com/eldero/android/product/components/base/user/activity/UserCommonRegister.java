/*
 * Email registration screen that collects email, password, confirmation and nickname. It checks
 * the email against a regular expression and the two passwords for equality, then hands a filled
 * UserInfo to UserManager.updateUserInfo. Results arrive through a RegisterHandler. onCreate
 * drives setup itself: it reads intent extras, then builds views, the handler and the listeners in
 * that order, so the UserManager is constructed with a non-null handler.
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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.user_common_register)
public class UserCommonRegister extends BaseActivity {

    @ViewInject(R.id.top_arrow_back_img)
    private ImageView backImage;
    @ViewInject(R.id.top_title_txt)
    private TextView titleText;
    /* 注册邮箱 */
    @ViewInject(R.id.user_register_email)
    private EditTextWithDelete emailEdit;
    /* 注册密码 */
    @ViewInject(R.id.user_register_password)
    private EditTextWithDelete passwordEdit;
    /* 确认密码 */
    @ViewInject(R.id.user_register_confirm_password)
    private EditTextWithDelete confirmEdit;
    /* 注册昵称 */
    @ViewInject(R.id.user_register_nickname)
    private EditTextWithDelete nicknameEdit;

    @ViewInject(R.id.user_register_submit)
    Button submitButton;

    /**
     * Created in initViews and shown only once a submit passes both checks.
     */
    public ProgressDialog progressDialog;
    public Handler handler;


    /**
     * Built in initListeners with the handler, so initHandler has to run before it.
     */
    UserManager userRequest;

    String targetName;
    Bundle targetBundle;

    /**
     * Filled from the fields on each submit click that survives the double-click filter; empty
     * until then.
     */
    String email = "";
    String password = "";
    private String nickname = "";
    private String confirmPassword = "";

    boolean isEmailValid = false;
    boolean isPasswordValid = false;
    boolean isNicknameValid = false;
    boolean isConfirmValid = false;

    /**
     * Each watcher receives this activity and is attached to its matching edit field in
     * initListeners.
     */
    public TextWatcher emailWatcher = new RegisterPhoneWatcher(this);
    public TextWatcher passwordWatcher = new RegisterCodeWatcher(this);
    public TextWatcher nicknameWatcher = new RegisterPasswordWatcher(this);
    public TextWatcher confirmWatcher = new RegisterConfirmWatcher(this);


    private void initViews() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(UserCommonRegister.this.getString(R.string.please_wait));

        titleText.setText(R.string.user_register_title);
        backImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void prepareParams() {
        Intent mIntent = getIntent();
        if (mIntent != null) {
            targetName = mIntent.getStringExtra("tragetName");
            targetBundle = mIntent.getBundleExtra("tragetBundle");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // prepareParams runs before the views are built, and initHandler runs before
        // initListeners, because UserManager takes the handler when it is constructed.
        prepareParams();
        initViews();
        initHandler();
        initListeners();
    }

    @SuppressLint("HandlerLeak")
    public void initHandler() {
        handler = new RegisterHandler(this);
    }



    public void initListeners() {
        userRequest = new UserManager(UserCommonRegister.this, handler);
        emailEdit.addTextChangedListener(emailWatcher);
        passwordEdit.addTextChangedListener(passwordWatcher);
        nicknameEdit.addTextChangedListener(nicknameWatcher);
        confirmEdit.addTextChangedListener(confirmWatcher);
    }

    @Event(value = {R.id.top_back_rl})
    private void top_back_rlClick(View v){

        onBackPressed();
    }


    @Event(value = R.id.user_register_submit)
    private void user_register_submitClick(View v){
        // Repeated fast taps are ignored, so a burst of taps sends at most one request.
        if (!ClickUtils.isFastDoubleClick()) {
            email = emailEdit.getText().toString();

            password = passwordEdit.getText().toString();

            nickname = nicknameEdit.getText().toString();

            confirmPassword = confirmEdit.getText().toString();

            // The email format is checked first, then password equality, and each failure returns
            // after its own toast. Nickname and password are not checked for emptiness, so two
            // empty passwords pass.
            if(!isValidEmail(email)) {
                ToastUtil.getInstance().show("邮箱格式不正确", UserCommonRegister.this);
                return;
            }else if(!password.equals(confirmPassword)){
                ToastUtil.getInstance().show("两次输入的密码不一样", UserCommonRegister.this);
                return;
            }
            else {
                progressDialog.show();
                // The email serves as both user id and email, with login type "0" as on the email
                // login screen.
                UserInfo userInfo = new UserInfo();
                userInfo.setLoginType("0");
                userInfo.setUserId(email);
                userInfo.setPassword(password);
                userInfo.setUserName(nickname);
                userInfo.setEmail(email);
                userRequest.updateUserInfo(userInfo);
            }
        }


    }


    public boolean isValidEmail(String mailAddr){
        String str="^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";

        Pattern pa=Pattern.compile(str);
        Matcher ma=pa.matcher(mailAddr);
        return ma.matches();
    }
}
