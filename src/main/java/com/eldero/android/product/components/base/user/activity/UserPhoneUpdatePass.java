/*
 * Activity for setting a new password by phone. It reads the phone number and an optional target
 * class name from its intent, takes a verification code and a new password, and submits them
 * through UserManager. In onCreate, prepareParams fills phone first, and initHandler must run
 * before initListeners because the UserManager is built with that handler. A 60-second
 * CodeCountDownTimer starts as soon as the screen opens and drives the send-code button's label
 * and enabled state. Replies are delivered to PhoneUpdatePassResultHandler.
 */
package com.eldero.android.product.components.base.user.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.common.util.ClickUtils;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.widget.EditTextWithDelete;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.components.account.login.request.UserInfo;
import com.eldero.android.product.components.account.login.request.UserManager;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.user_phone_update_pass)
public class UserPhoneUpdatePass extends BaseActivity {

    /**
     * Set in onCreate, so it refers to the most recently created screen of this type.
     */
    public static UserPhoneUpdatePass instance;

    @ViewInject(R.id.top_arrow_back_img)
    public ImageView backArrow;
    @ViewInject(R.id.top_title_txt)
    public TextView titleText;

    @ViewInject(R.id.user_register_code)
    public EditTextWithDelete codeInput;
    @ViewInject(R.id.user_register_password)
    public EditTextWithDelete passwordInput;

    @ViewInject(R.id.sendcode_btn)
    public Button sendCodeButton;
    @ViewInject(R.id.user_register_submit)
    public Button submitButton;

    /**
     * Static and recreated in each initListeners call, so it refers to the timer of the most
     * recently created screen.
     */
    public static CodeCountDownTimer codeTimer;

    String phone = "";
    private String code = "";
    String password = "";
    boolean codeFilled = false;
    boolean passwordFilled = false;

    public ProgressDialog progressDialog;
    public Handler handler;

    UserManager requestHelper;

    String targetName;

    /**
     * Created with this activity when the object is constructed, before views are injected; they
     * are attached to the inputs in initListeners.
     */
    public TextWatcher codeWatcher = new PhoneUpdatePassCodeTextWatcher(this);
    public TextWatcher passwordWatcher = new PhoneUpdatePassPasswordTextWatcher(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        instance = this;

        // Runs first so phone and targetName are set before any click handler reads them.
        prepareParams();

        initViews();
        initHandler();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending replies and callbacks so the handler does not touch this activity's views
        // after it is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    private void initViews() {

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));
        titleText.setText(R.string.user_phone_updatepass);
        backArrow.setVisibility(View.VISIBLE);

    }

    @Override
    public void prepareParams() {
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null when the extra is missing, which replaces the empty
            // default.
            phone = intent.getStringExtra("phone");
            targetName     = intent.getStringExtra("tragetName");
        }
    }

    @SuppressLint("HandlerLeak")
    public void initHandler() {
        handler = new PhoneUpdatePassResultHandler(this);
    }

    public void initListeners() {

        // Needs handler to already exist, which is why initHandler runs before this method.
        requestHelper = new UserManager(this, handler);

        // 60000 ms with 1000 ms ticks: the label counts down about 60 seconds, one second at a
        // time, and then onFinish re-enables the button.
        codeTimer = new CodeCountDownTimer(60000, 1000);
        codeTimer.start();

        codeInput.addTextChangedListener(codeWatcher);
        passwordInput.addTextChangedListener(passwordWatcher);

    }

    @Event(R.id.top_back_rl)
    private void top_back_rlClick(View view) {
        this.onBackPressed();
    }

    @Event(R.id.user_register_submit)
    private void user_register_submitClick(View view) {
        // Skipped when ClickUtils.isFastDoubleClick reports a repeat tap.
        if(!ClickUtils.isFastDoubleClick()){
            code = codeInput.getText().toString();
            password = passwordInput.getText().toString();
            progressDialog.show();

            // phone serves as both the user id and the phone number, and loginType is fixed to
            // "1".
            UserInfo userInfo = new UserInfo();
            userInfo.setLoginType("1");
            userInfo.setUserId(phone);
            userInfo.setPassword(password);
            userInfo.setPhoneCode(code);
            userInfo.setPhone(phone);

            // Sent through register; the reply comes back to the handler created in initHandler.
            requestHelper.register(userInfo);
        }
    }

    @Event(R.id.sendcode_btn)
    private void sendcode_btnClick(View view) {
        if(!ClickUtils.isFastDoubleClick()){
            progressDialog.show();
            // Disabled right away so the code cannot be requested again while this request is in
            // flight.
            sendCodeButton.setEnabled(false);
            requestHelper.requestVerifyCode(phone);
        }
    }

    /**
     * Inner class, so it can reach sendCodeButton and the resources of the activity that created
     * it.
     */
    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Restores the clickable color, the regain-code label and the enabled state once the
         * countdown runs out.
         */
        @Override
        public void onFinish() {
            sendCodeButton.setTextColor(getResources().getColor(R.color.app_theme_color));
            sendCodeButton.setText(R.string.user_phone_register_regain_code);
            sendCodeButton.setEnabled(true);
            sendCodeButton.setBackgroundResource(R.drawable.user_sendcode_btn_selector);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates: with 59,500 ms left the label shows 59.
            sendCodeButton.setText(millisUntilFinished / 1000 + " 秒后重发");
        }
    }

}
