/*
 * Runs a registration screen with two forms, one for an organization and one for a person, each
 * with its own fields, id-type spinner, code button and register button. onCreate looks up the
 * views and then wires the listeners, the handlers and one shared RegisterApi. Button clicks go to
 * onClick, which reads and trims a form, saves it to that form's preferences file, validates it
 * and, when online, shows a blocking dialog and sends it through RegisterApi with the matching
 * Handler. onSuccess parses the JSON reply and either shows a toast and closes the dialog, or
 * decrypts the reply and closes the screen.
 */
package com.eldero.android.product.custom.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.common.util.CryptoUtil;
import com.eldero.android.common.util.NetworkUtils2;
import com.eldero.android.base.widget.dialog.DialogTheme;
import com.eldero.android.base.widget.dialog.LoadingDialog;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.module.user.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * 人社用户注册
 */
public class RsRegisterActivity extends BaseActivity implements View.OnClickListener, RequestCallback {
    /**
     * Per-form copies of the last submitted account and password, set in onClick before
     * validation. The verify-code fields are read at submit time, and no method here assigns them,
     * so they stay null unless set by the same-package handlers that receive this activity.
     */
    String personalAccount, organAccount, personalPwd, organPwd, organVerifyCode, personalVerifyCode;
    String name, tempName, tempText, tempCode, tempValue, tempResult;
    // 验证码与注册请求的返回结果, 由各结果处理器写入
    String message, result, opError, opState, resultMessage, responseResult;
    String savedPersonal, pendingPersonal, savedOrgan, pendingOrgan;
    String registerState, registerSuccessValue, registerFlag, registerSuccessFlag;
    /**
     * Scratch values shared by both forms: each register click overwrites them, and the code
     * buttons overwrite only phone.
     */
    private String phone, idType, idCard, pwd, confirm, mail, num, verifyValue;
    private String account, company, contact;

    CheckBox personalCheck, organCheck;
    RelativeLayout personalLayout, organLayout;
    private EditText organCode, companyName, password, confirmPassword, representative, email, verifyCode, contactName, idCardNumber, phoneNumber;
    private EditText username, idNumber, realName, personalPassword, personalConfirmPassword, personalPhone, personalEmail, captchaCode;
    private Button registerOrganButton, cancelOrganButton, registerPersonalButton, cancelPersonalButton, resendCodeButton;
    private Spinner organIdTypeSpinner, personalIdTypeSpinner;
    private ArrayAdapter<String> idTypeAdapter;
    /**
     * Labels for both spinners; the array has the same length as idTypeCodes, so a spinner
     * position indexes straight into that array.
     */
    private String[] spinnerItems = {"", "", "", "", "", ""};
    // 证件类型
    private String[] idTypeCodes = {"", "01", "04", "06", "07", "08"};

    private SharedPreferences personalPrefs, organPrefs;
    private Button getCodeButton;
    private RegisterApi registerRequest;
    /**
     * One handler per request type, so a reply is routed by which handler was passed to
     * RegisterApi, not by its content.
     */
    private Handler personalCodeHandler, personalRegisterHandler, organCodeHandler, organRegisterHandler;

    private String fromSource;
    private RelativeLayout topBackLayout;

    /**
     * Holds only the most recent dialog; showProgress replaces this reference each time it runs.
     */
    private LoadingDialog progressDialog;
    UserInfo userInfo = new UserInfo();

    @Override
    public void onSuccess(Bundle requestInfo, int actionCode) {
        String json = requestInfo.getString("json_data").trim();

        try {
            // If the reply is not valid JSON or lacks result, the exception is printed and flow
            // falls through to decryption instead of returning.
            JSONObject reader = new JSONObject(json);
            String info = reader.getString("result");
            // A result that differs from the literal shows a toast, hides the progress dialog and
            // returns, so decryption is skipped.
            if (!"".equals(info)) {
                Toast.makeText(BaseActivity.context, "", Toast.LENGTH_SHORT).show();
                dismissProgress();
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("json=++++++" + json);
        String tmp = null;
        CryptoUtil cryptoUtil = new CryptoUtil();
        try {
            // Decrypts the whole reply string, not the parsed result field; if it throws, tmp
            // stays null.
            tmp = cryptoUtil.decrypt(json, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The activity is closed only when the decrypted text differs from the literal.
        if (!"".equals(tmp)) {
            finish();
        }
    }

    @Override
    public void onFail(Bundle requestInfo, int actionCode) {

    }

    /**
     * 具体注册功能的实现
     */
    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view id; ids not listed reach default and do nothing.
        switch (v.getId()) {
            case R.id.register:// 组织机构注册
                // 获取输入的信息
                account = organCode.getText().toString().trim();
                company = companyName.getText().toString().trim();
                pwd = password.getText().toString().trim();
                confirm = confirmPassword.getText().toString().trim();
                name = representative.getText().toString().trim();
                mail = email.getText().toString().trim();
                contact = contactName.getText().toString().trim();
                // The spinner position indexes idTypeCodes directly: for example, position 2 gives
                // "04".
                idType = idTypeCodes[organIdTypeSpinner.getSelectedItemPosition()];
                idCard = idCardNumber.getText().toString().trim();
                phone = phoneNumber.getText().toString().trim();
                num = verifyCode.getText().toString().trim();
                // Captured at click time, so a code stored after this click is used only on the
                // next submit.
                verifyValue = organVerifyCode;

                // Entries are saved before validation, so even a rejected form is kept. commit
                // writes synchronously on the UI thread, and the password is not written.
                SharedPreferences.Editor organEditor = organPrefs.edit();
                organEditor.putString("username", account);
                organEditor.putString("companyName", company);
                organEditor.putString("name", name);
                organEditor.putString("email", mail);
                organEditor.putString("contactName", contact);
                organEditor.putString("idType", idType);
                organEditor.putString("idCard", idCard);
                organEditor.putString("cellPhone", phone);
                organEditor.putString("num", num);
                organEditor.commit();
                organAccount = account;
                organPwd = pwd;

                // Checks run in a fixed order, and only the first failure is shown: empty fields,
                // account 4-20 chars, password 6-12 chars, matching confirmation, phone at least
                // 11 chars. All lengths are measured after trim. For example, account "abc" (3
                // chars) stops at the second check even if the password is also too short.
                if (TextUtils.isEmpty(organAccount) || TextUtils.isEmpty(company) || TextUtils.isEmpty(organPwd)
                        || TextUtils.isEmpty(confirm) || TextUtils.isEmpty(name) || TextUtils.isEmpty(mail)
                        || TextUtils.isEmpty(contact) || TextUtils.isEmpty(idType) || TextUtils.isEmpty(idCard)
                        || TextUtils.isEmpty(phone) || TextUtils.isEmpty(num)) {
                    Toast.makeText(RsRegisterActivity.this, "输入信息不能为空", Toast.LENGTH_SHORT).show();
                } else if (account.length() < 4 || account.length() > 20) {
                    Toast.makeText(RsRegisterActivity.this, "组织机构代码应为4-20个字符", Toast.LENGTH_SHORT).show();
                    // A return and the fall-through to break both end onClick, so branches with
                    // and without return behave the same.
                    return;
                } else if (pwd.length() < 6 || pwd.length() > 12) {
                    Toast.makeText(RsRegisterActivity.this, "密码长度应为6-12个字符", Toast.LENGTH_SHORT).show();
                    return;
                } else if (!confirm.equals(pwd)) {
                    Toast.makeText(RsRegisterActivity.this, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
                } else if (phone.length() < 11) {
                    Toast.makeText(RsRegisterActivity.this, "手机号码不能小于11位", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // When offline, no dialog is shown and no request is sent; only a long toast
                    // appears.
                    if (NetworkUtils2.isConnected(RsRegisterActivity.this)) {
                        // The dialog is non-cancellable and appears before the request, which
                        // keeps the user from tapping register again while the request runs.
                        showProgress();
                        // 请求网络，注册
                        registerRequest.registerUnit(organRegisterHandler, idType, idCard, account, name, pwd, phone, mail, contact, company, num, verifyValue);
                    } else {
                        Toast.makeText(RsRegisterActivity.this, getString(R.string.bad_net), Toast.LENGTH_LONG).show();
                    }
                }
                break;

            case R.id.cancel:
                finish();
                break;
            // Follows the same read, save, validate and send sequence as the organization branch,
            // but with no company or contact fields and with its own preferences file and handler.
            case R.id.register1:// 个人注册
                // 获取输入的信息
                account = username.getText().toString().trim();
                idType = idTypeCodes[personalIdTypeSpinner.getSelectedItemPosition()];
                idCard = idNumber.getText().toString().trim();
                name = realName.getText().toString().trim();
                pwd = personalPassword.getText().toString().trim();
                confirm = personalConfirmPassword.getText().toString().trim();
                phone = personalPhone.getText().toString().trim();
                mail = personalEmail.getText().toString().trim();
                num = captchaCode.getText().toString().trim();
                verifyValue = personalVerifyCode;

                LogUtil.d("" + verifyValue + "code1" + personalVerifyCode);

                SharedPreferences.Editor personalEditor = personalPrefs.edit();
                personalEditor.putString("username", account);
                personalEditor.putString("idType", idType);
                personalEditor.putString("idCard", idCard);
                personalEditor.putString("name", name);
                personalEditor.putString("cellPhone", phone);
                personalEditor.putString("email", mail);
                personalEditor.putString("num", num);
                personalEditor.commit();
                personalAccount = account;
                personalPwd = pwd;

                // Uses the same check order as the organization form; here the 4-20 rule is
                // reported as a username rule.
                if (TextUtils.isEmpty(personalAccount) || TextUtils.isEmpty(idType) || TextUtils.isEmpty(idCard)
                        || TextUtils.isEmpty(name) || TextUtils.isEmpty(pwd) || TextUtils.isEmpty(confirm)
                        || TextUtils.isEmpty(phone) || TextUtils.isEmpty(mail) || TextUtils.isEmpty(num)) {
                    Toast.makeText(RsRegisterActivity.this, "输入信息不能为空", Toast.LENGTH_SHORT).show();
                } else if (account.length() < 4 || account.length() > 20) {
                    Toast.makeText(RsRegisterActivity.this, "用户名应为4-20个字符", Toast.LENGTH_SHORT).show();
                    return;
                } else if (pwd.length() < 6 || pwd.length() > 12) {
                    Toast.makeText(RsRegisterActivity.this, "密码长度应为6-12个字符", Toast.LENGTH_SHORT).show();
                    return;
                } else if (!confirm.equals(pwd)) {
                    Toast.makeText(RsRegisterActivity.this, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
                } else if (phone.length() < 11) {
                    Toast.makeText(RsRegisterActivity.this, "手机号码不能小于11位", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    if (NetworkUtils2.isConnected(RsRegisterActivity.this)) {
                        showProgress();
                        // 请求网络，注册
                        registerRequest.registerPersonal(personalRegisterHandler, idType, idCard, account, name, pwd, phone, mail, num, verifyValue);
                    } else {
                        Toast.makeText(RsRegisterActivity.this, getString(R.string.bad_net), Toast.LENGTH_LONG).show();
                    }
                }
                break;

            case R.id.cancel1:
                finish();
                break;

            case R.id.top_back_rl:
                finish();
                break;

            // Requests a code for the personal phone; only emptiness is checked, not the
            // 11-character minimum applied at submit.
            case R.id.button1:
                // 注册页面 获取验证码
                phone = personalPhone.getText().toString().trim();
                // 请求网络，获取验证码
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else {
                    // The reply goes to personalCodeHandler; the last argument is a fixed value
                    // that differs between the two forms.
                    registerRequest.sendVerifyCode(personalCodeHandler, phone, "0");
                }
                break;

            case R.id.button2:
                // 获取注册短信验证
                phone = phoneNumber.getText().toString().trim();
                // 请求网络，获取验证码
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else {
                    registerRequest.sendVerifyCode(organCodeHandler, phone, "1");
                }
                break;

            default:
                break;
        }

    }

    /**
     * Countdown for getCodeButton: the button stays unclickable while the timer ticks and becomes
     * clickable again when it finishes.
     */
    class GetCodeTimer extends CountDownTimer {

        public GetCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * 计时完毕时触发
         */
        @Override
        public void onFinish() {
            getCodeButton.setText("");
            getCodeButton.setClickable(true);

        }

        /**
         * 计时过程显示
         */
        @Override
        public void onTick(long millisUntilFinished) {
            getCodeButton.setClickable(false);
            // Integer division truncates, so 29999 ms left shows as 29.
            getCodeButton.setText(millisUntilFinished / 1000 + "秒后重新获取");
        }
    }

    /**
     * Same behaviour for resendCodeButton, which is the organization form's code button.
     */
    class ResendCodeTimer extends CountDownTimer {

        public ResendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * 计时完毕时触发
         */
        @Override
        public void onFinish() {
            resendCodeButton.setText("");
            resendCodeButton.setClickable(true);
        }

        /**
         * 计时过程显示
         */
        @Override
        public void onTick(long millisUntilFinished) {
            resendCodeButton.setClickable(false);
            resendCodeButton.setText(millisUntilFinished / 1000 + "秒后重新获取");
        }
    }

    /**
     * Both timers are created in initListeners with a 30000 ms span and a 1000 ms tick, so the
     * label changes about once a second.
     */
    GetCodeTimer getCodeTimer;
    ResendCodeTimer resendCodeTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_group_register);

        // initViews must run first, because initListeners uses the views it looks up and would
        // throw NullPointerException otherwise.
        initViews();
        initListeners();
    }

    public void initViews() {
        // Separate preference files stop the two forms from overwriting each other, since both use
        // the same keys such as username and idCard.
        personalPrefs = getSharedPreferences("RegisterGR", MODE_PRIVATE);
        organPrefs = getSharedPreferences("RegisterDW", MODE_PRIVATE);

        // 获取传递过来的信息
        Intent intent = getIntent();
        // Null when the launching intent carries no from extra.
        fromSource = intent.getStringExtra("from");

        // 组织机构注册页面所需控件
        organCode = (EditText) findViewById(R.id.organ);
        companyName = (EditText) findViewById(R.id.danwei);
        password = (EditText) findViewById(R.id.pwd1);
        confirmPassword = (EditText) findViewById(R.id.pwd2);
        topBackLayout = (RelativeLayout) findViewById(R.id.top_back_rl);
        representative = (EditText) findViewById(R.id.daibiao);
        email = (EditText) findViewById(R.id.mail);
        verifyCode = (EditText) findViewById(R.id.meg);
        contactName = (EditText) findViewById(R.id.name);
        idCardNumber = (EditText) findViewById(R.id.number);
        phoneNumber = (EditText) findViewById(R.id.phone);

        // 个人注册页面所需控件
        username = (EditText) findViewById(R.id.usernames);
        idNumber = (EditText) findViewById(R.id.numbers);
        realName = (EditText) findViewById(R.id.names);
        personalPassword = (EditText) findViewById(R.id.pwds);
        personalConfirmPassword = (EditText) findViewById(R.id.pwds2);
        personalPhone = (EditText) findViewById(R.id.phones);
        personalEmail = (EditText) findViewById(R.id.mails);
        captchaCode = (EditText) findViewById(R.id.megs);
        getCodeButton = (Button) findViewById(R.id.button1);
        resendCodeButton = (Button) findViewById(R.id.button2);
        registerOrganButton = (Button) findViewById(R.id.register);
        cancelOrganButton = (Button) findViewById(R.id.cancel);
        registerPersonalButton = (Button) findViewById(R.id.register1);
        cancelPersonalButton = (Button) findViewById(R.id.cancel1);
        // The ids are swapped relative to the field order: type is the personal spinner and types
        // is the organization one.
        personalIdTypeSpinner = (Spinner) findViewById(R.id.type);
        organIdTypeSpinner = (Spinner) findViewById(R.id.types);
        personalCheck = (CheckBox) findViewById(R.id.check_gr);
        organCheck = (CheckBox) findViewById(R.id.check_dw);
        personalLayout = (RelativeLayout) findViewById(R.id.rgr);
        organLayout = (RelativeLayout) findViewById(R.id.rdw);
    }

    @SuppressLint("HandlerLeak")
    public void initListeners() {
        getCodeTimer = new GetCodeTimer(30000, 1000);
        resendCodeTimer = new ResendCodeTimer(30000, 1000);

        // 初始化证件类型下拉框
        idTypeAdapter = new ArrayAdapter<String>(this, R.layout.myspinner, spinnerItems);
        idTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        personalIdTypeSpinner.setAdapter(idTypeAdapter);
        organIdTypeSpinner.setAdapter(idTypeAdapter);

        // 实例化
        registerRequest = new RegisterApi(this);
        registerOrganButton.setOnClickListener(this);
        cancelOrganButton.setOnClickListener(this);
        registerPersonalButton.setOnClickListener(this);
        cancelPersonalButton.setOnClickListener(this);
        topBackLayout.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        resendCodeButton.setOnClickListener(this);

        // 给Toggle按钮设置监听
        personalCheck.setOnCheckedChangeListener(new RegisterToggleVListener(this));
        organCheck.setOnCheckedChangeListener(new RegisterToggleUListener(this));

        // 注册结果处理
        personalRegisterHandler = new RegisterHandler(this);
        organRegisterHandler = new RegisterResultHandler(this);
        // 注册获取验证码
        personalCodeHandler = new SmsStateHandler(this);
        organCodeHandler = new VerifyStateHandler(this);
    }

    public void dismissProgress() {
        // The null check covers a call before any showProgress, and isShowing skips a dialog that
        // is already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Each call builds a new non-cancellable, light-themed dialog and overwrites progressDialog,
     * so each call needs a matching dismissProgress before the next one.
     */
    public void showProgress() {
        LoadingDialog.LoadingDialogBuilder builder = new LoadingDialog.LoadingDialogBuilder(this);
        builder.setTheme(DialogTheme.LIGHT);
        builder.setMessage("正在注册，请稍后...");
        builder.setProgress(true, 0);
        builder.setCancelable(false);
        progressDialog = builder.show();
    }
}
