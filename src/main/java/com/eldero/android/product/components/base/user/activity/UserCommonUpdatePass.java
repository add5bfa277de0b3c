/*
 * Password reset screen for an email login id passed as the loginid extra. The send-code button
 * calls UserManager.requestResetPassword, and submit sends the code and the new password through
 * UserManager.register; both report to an UpdatePassHandler. A static CodeCountDownTimer, built in
 * initListeners, rewrites the send-code button each second and re-enables it after 60 seconds.
 * onCreate sets the static instance, then reads extras and builds views, the handler and the
 * listeners in that order.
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

@ContentView(R.layout.user_common_update_pass)
public class UserCommonUpdatePass extends BaseActivity {
    @ViewInject(R.id.user_loginname)
    private TextView loginNameText;

    @ViewInject(R.id.top_arrow_back_img)
    public ImageView backImage;
    @ViewInject(R.id.top_title_txt)
    public TextView titleText;
    @ViewInject(R.id.user_register_code)
    public EditTextWithDelete codeEdit;
    @ViewInject(R.id.user_register_password)
    public EditTextWithDelete passwordEdit;
    @ViewInject(R.id.sendcode_btn)
    public Button sendCodeButton;
    @ViewInject(R.id.user_register_submit)
    public Button submitButton;
    /**
     * Static, so it outlives this screen, and it is replaced each time initListeners runs. Its
     * callbacks change the send-code button of the activity that created it.
     */
    public static CodeCountDownTimer codeTimer = null;


    public ProgressDialog progressDialog;
    public static UserCommonUpdatePass instance = null;
    public Handler handler;


    UserManager userRequest;

    /**
     * Read from the intent before initViews shows it in loginNameText. It becomes null if the
     * extra is missing.
     */
    String loginId = "";
    private String verifyCode = "";
    String newPassword = "";
    String targetName;

    boolean isCodeSent = false;
    boolean isSubmitting = false;


    public TextWatcher codeWatcher = new UpdatePassCodeWatcher(this);
    public TextWatcher passwordWatcher = new CommonUpdatePassTextWatcher(this);


    private void initViews() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(UserCommonUpdatePass.this.getString(R.string.please_wait));

        titleText.setText(R.string.user_common_updatepass);

        // Relies on prepareParams having run first; otherwise the initial empty string would be
        // shown.
        loginNameText.setText(loginId);

        backImage.setVisibility(View.VISIBLE);

    }

    @Override
    public void prepareParams() {
        Intent mIntent = getIntent();
        if (mIntent != null) {
            loginId = mIntent.getStringExtra("loginid");
            targetName = mIntent.getStringExtra("tragetName");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        prepareParams();
        initViews();
        initHandler();
        initListeners();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears every pending message and callback so handler results stop reaching a destroyed
        // screen.
        handler.removeCallbacksAndMessages(null);
    }

    @Event(value = {R.id.top_back_rl})
    private void top_back_rlClick(View v){
        onBackPressed();
    }


    @Event(value = R.id.user_register_submit)
    private void user_register_submitClick(View v){
        // Double taps are dropped. Nothing is validated here: the code and password go out as
        // typed, with the phone set empty and login type "0".
        if (!ClickUtils.isFastDoubleClick()) {
            verifyCode = codeEdit.getText().toString();
            newPassword = passwordEdit.getText().toString();
            progressDialog.show();
            UserInfo userInfo = new UserInfo();
            userInfo.setLoginType("0");
            userInfo.setUserId(loginId);
            userInfo.setPassword(newPassword);
            userInfo.setPhoneCode(verifyCode);
            userInfo.setPhone("");
            userRequest.register(userInfo);
        }

    }



    @Event(value = R.id.sendcode_btn)
    private void sendcode_btnClick(View v){
        if (!ClickUtils.isFastDoubleClick()) {
            progressDialog.show();
            // Disabled before the request so it cannot be tapped again;
            // CodeCountDownTimer.onFinish is what turns it back on here.
            sendCodeButton.setEnabled(false);
            // 获取验证码
            userRequest.requestResetPassword(loginId);
        }
    }

    @SuppressLint("HandlerLeak")
    public void initHandler() {
        handler = new UpdatePassHandler(this);
    }


    public void initListeners() {
        loginNameText.setOnKeyListener(null);
        userRequest = new UserManager(UserCommonUpdatePass.this, handler);

        // A 60000 ms span ticking every 1000 ms, so the button shows about sixty countdown values
        // before onFinish.
        codeTimer = new CodeCountDownTimer(60000, 1000);

        // The button starts enabled with its selector background, ready for the first code
        // request.
        sendCodeButton.setEnabled(true);
        sendCodeButton.setBackgroundResource(R.drawable.user_sendcode_btn_selector);

        codeEdit.addTextChangedListener(codeWatcher);
        passwordEdit.addTextChangedListener(passwordWatcher);
    }

    /**
     * Inner, non-static class, so its callbacks reach sendCodeButton and the resources of the
     * enclosing activity.
     */
    class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            sendCodeButton.setTextColor(getResources().getColor(
                    R.color.app_theme_color));
            sendCodeButton.setText(R.string.user_phone_register_regain_code);
            sendCodeButton.setEnabled(true);
            sendCodeButton
                    .setBackgroundResource(R.drawable.user_sendcode_btn_selector);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left, rounded down: 59400 ms gives 59400 / 1000 = 59, which
            // displays "59 秒后重发".
            sendCodeButton.setText(millisUntilFinished / 1000 + " 秒后重发");
        }
    }

}
