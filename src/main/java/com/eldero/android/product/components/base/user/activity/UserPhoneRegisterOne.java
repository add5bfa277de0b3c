/*
 * First step of phone registration, also opened from the phone login's forgot-password link. A
 * non-empty accountnum extra locks the phone field to that number and, for 11 characters, enables
 * the send-code button at once. An empty accountnum leaves the field editable under a watcher. The
 * send-code click checks the first two digits, then calls UserManager.requestVerifyCode, whose
 * results go to a PhoneRegisterCodeHandler. onCreate reads extras before initViews and
 * initListeners because both branch on accountNum.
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
import com.eldero.android.product.components.account.login.request.UserManager;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.user_phone_register_writephone)
public class UserPhoneRegisterOne extends BaseActivity {

    @ViewInject(R.id.top_arrow_back_img)
    private ImageView backImage;
    @ViewInject(R.id.top_title_txt)
    private TextView titleText;

    /* 注册手机号 */
    @ViewInject(R.id.user_register_phone)
    private EditTextWithDelete phoneEdit;
    @ViewInject(R.id.user_sendcode_btn)
    Button sendCodeButton;


    public ProgressDialog progressDialog;
    public Handler handler;

    private UserManager userRequest;

    String targetName;
    String accountNum;
    String phoneNumber = "";

    Bundle targetBundle;

    /**
     * Set in onCreate and never cleared in this class.
     */
    public static UserPhoneRegisterOne instance = null;

    /**
     * Attached only when no account number was passed in.
     */
    public TextWatcher phoneWatcher = new PhoneRegisterPhoneTextWatcher(this);


    private void initViews() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(UserPhoneRegisterOne.this.getString(R.string.please_wait));

        // 设置标题
        if (!"".equals(accountNum) && accountNum != null) {
            titleText.setText("获 取");
            phoneEdit.setText(accountNum);
            phoneEdit.setKeyListener(null);
        } else {
            titleText.setText(UserPhoneRegisterOne.this
                    .getString(R.string.user_register_title));
        }

        backImage.setVisibility(View.VISIBLE);

    }

    @Override
    public void prepareParams() {
        Intent mIntent = getIntent();
        if (mIntent != null) {
            targetName = mIntent.getStringExtra("tragetName");
            accountNum = mIntent.getStringExtra("accountnum");
            targetBundle = mIntent.getBundleExtra("tragetBundle");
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

    @SuppressLint("HandlerLeak")
    public void initHandler() {
        handler = new PhoneRegisterCodeHandler(this);
    }


    private void initListeners() {
        userRequest = new UserManager(UserPhoneRegisterOne.this, handler);
        if (!"".equals(accountNum) && accountNum != null) {
            // The field is locked and the button enabled only when the preset number has exactly
            // 11 characters. Any other length leaves the button as the layout set it.
            if (phoneEdit.length() == 11) {
                // 不可点击
                phoneEdit.setFocusable(false);
                phoneEdit.setEnabled(false);
                phoneEdit.setCompoundDrawablesWithIntrinsicBounds(null,
                        null, null, null);

                // 设置获取验证码按钮
                sendCodeButton
                        .setBackgroundResource(R.drawable.user_sendcode_btn_selector);
                sendCodeButton.setEnabled(true);
            }
        } else {
            // 设置获取验证码按钮
            phoneEdit.addTextChangedListener(phoneWatcher);
        }

    }

    @Event(value = {R.id.top_back_rl})
    private void top_back_rlClick(View v){
        onBackPressed();
    }


    @Event(value =  R.id.user_sendcode_btn )
    private void user_sendcode_btnClick(View v){
        if (!ClickUtils.isFastDoubleClick()) {
            phoneNumber = phoneEdit.getText().toString();
            // 电话号输入错误，取消获取验证码
            String s2 = (String) phoneNumber.subSequence(0, 2);
            if (!"13".equals(s2) && !"15".equals(s2) && !"18".equals(s2)) {
                ToastUtil.getInstance().show(UserPhoneRegisterOne.this
                        .getString(R.string.user_phone_error), UserPhoneRegisterOne.this);
                return;
            } else {
                progressDialog.show();
                // The dialog shows before the request so the user waits on the handler's result.
                userRequest.requestVerifyCode(phoneNumber);
            }
        }

    }


}
