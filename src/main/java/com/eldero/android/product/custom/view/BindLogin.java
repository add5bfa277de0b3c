/*
 * Screen that binds an account by login and stores the returned user locally. onCreate sets the
 * layout, then initView looks up the views and reads the "from" extra, and then initListener
 * attaches the close and submit listeners, so the views must be found first. Replies arrive
 * through onSuccess or onFail with a request code. On a successful bind reply, onSuccess decrypts
 * the payload, builds a UserInfo, saves it to the local database, and then either opens
 * RsComplainSquare or closes, depending on "from".
 */
package com.eldero.android.product.custom.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.eldero.android.common.util.CryptoUtil;
import com.eldero.android.base.widget.dialog.DialogTheme;
import com.eldero.android.base.widget.dialog.LoadingDialog;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.module.user.model.UserInfo;
import com.eldero.android.product.request.ServiceRequester;

import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.common.util.LogUtil;
import org.xutils.x;

public class BindLogin extends BaseActivity implements RequestCallback {

    private RelativeLayout topBackLayout;
    private Button loginButton;
    EditText userEdit, pwdEdit;
    ServiceRequester loginPresenter;
    private LoadingDialog loadingDialog;
    /**
     * Read from the launching intent; "complaint" and "setting" are the values onSuccess acts on.
     */
    private String from;// 登录页的标识
    private DbManager db;
    private DbManager.DaoConfig daoConfig;

    private void initView() {
        loginPresenter = new ServiceRequester(this);
        from = getIntent().getStringExtra("from");
        topBackLayout = (RelativeLayout) findViewById(R.id.top_back_rl);
        userEdit = (EditText) findViewById(R.id.user_center);
        pwdEdit = (EditText) findViewById(R.id.pwd_center);
        loginButton = (Button) findViewById(R.id.user_login_btn);
    }

    private void initListener() {
        topBackLayout.setOnClickListener(new BindLoginCloseListener(this));
        loginButton.setOnClickListener(new BindLoginSubmitListener(this));

    }

    /**
     * Does nothing when no dialog was created or it is already hidden, so both reply paths can
     * call it.
     */
    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showDialog() {
        LoadingDialog.Builder builder = new LoadingDialog.Builder(this);
        builder.setTheme(DialogTheme.LIGHT);
        builder.setMessage("正在绑定，请稍后...");
        builder.setProgress(true, 0);
        // The user cannot cancel the dialog, so it stays until dismissDialog runs.
        builder.setCancelable(false);
        loadingDialog = builder.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_login);
        initView();
        initListener();
    }

    @Override
    public void onFail(Bundle param, int requestCode) {
        // Failures for other request codes are ignored.
        if (requestCode == ServiceRequester.BIND_CODE) {// 绑定
            dismissDialog();
            Toast.makeText(BindLogin.this, R.string.bad_net, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess(Bundle param, int requestCode) {

        // The reply Bundle must hold "json_data"; a missing value makes trim throw before anything
        // else runs.
        String dataJson = param.getString("json_data").trim();
        System.out.println(dataJson + "");
        // 解密
        CryptoUtil util = new CryptoUtil();
        // Stays null if decryption throws; parsing it then fails inside the try below.
        String decryptDataJson = null;
        try {
            decryptDataJson = util.decrypt(dataJson, "");
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        System.out.println(decryptDataJson + "");
        if (requestCode == ServiceRequester.BIND_CODE) {// 绑定
            try {
                // The dialog is dismissed before parsing, so it closes even when the reply cannot
                // be read.
                dismissDialog();
                JSONObject json = new JSONObject(decryptDataJson);
                LogUtil.d("json==" + decryptDataJson);
                // The server's "result" field must be the string "true"; anything else shows its
                // "message" text.
                if ("true".equals(json.getString("result"))) {// 基础信息
                    UserInfo info = new UserInfo();
                    if (!json.isNull("data")) {
                        String data = json.getString("data");
                        LogUtil.d("data==" + data);
                        // The "data" field is itself a JSON string whose own "data" array holds
                        // the user. Only the first element is read, so an empty array throws and
                        // ends the method.
                        data = new JSONObject(data).getJSONArray("data")
                                .getJSONObject(0).toString();
                        JSONObject json2 = new JSONObject(data);

                        info.setUserId(json2.getString("user_id"));
                        info.setUserType(json2.getString("type"));
                        info.setRegion(json2.getString(""));
                        info.setName(json2.getString("name"));
                        info.setCardNo(json2.getString("card"));
                        info.setPhone(json2.getString(""));
                        info.setMobile(json2.getString(""));
                        info.setFax(json2.getString(""));
                        info.setAddress(json2.getString(""));
                        info.setPostCode(json2.getString(""));
                        info.setEmail(json2.getString("email"));
                        info.setOrgName(json2.getString(""));
                        info.setOrgCode(json2.getString(""));
                        info.setLegalPerson(json2.getString(""));
                    }

                    // The config and the database handle are created on the first successful bind
                    // and reused afterwards.
                    if (daoConfig == null) {
                        daoConfig = new DbManager.DaoConfig()
                                .setDbName("jmportal.db").setDbVersion(5)
                                .setAllowTransaction(true)
                                .setDbUpgradeListener(null);
                    }

                    if (db == null) {
                        db = x.getDb(daoConfig);
                    }
                    // When the reply has no "data", an empty UserInfo is still saved.
                    db.saveOrUpdate(info);

                    Toast.makeText(BindLogin.this, "", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    // For "complaint" the saved user is passed on to RsComplainSquare; in every
                    // success case the screen finishes afterwards.
                    if ("complaint".equals(from)) {
                        intent.setClass(BindLogin.this, RsComplainSquare.class);
                        intent.putExtra("userEntity", info);
                        BindLogin.this.startActivity(intent);
                    } else if ("setting".equals(from)) {
                        BindLogin.this.finish();
                    }
                    BindLogin.this.finish();
                } else {
                    Toast.makeText(BindLogin.this, json.getString("message"), Toast.LENGTH_SHORT)
                            .show();
                }
            } catch (Exception e) {
                // Any parsing or database exception ends the method without showing the user
                // anything.
                return;
            }

        }

    }
}
