/*
 * Login-style screen for querying exam results. onCreate reads the "from", "type" and "name"
 * extras and a page type, and labels the screen; these values later decide which query runs. On
 * the back button, onClick closes the screen with a slide animation. On the submit button, it
 * checks that both fields are filled and the network is up, shows a progress dialog, and sends the
 * query through a new ServiceRequester with a callback chosen by "from" and "type". parseResponse
 * and parseSearchResult turn reply JSON into a MenuNode or a ServiceDetail, keeping whatever was
 * parsed before any JSONException.
 */
package com.eldero.android.product.custom.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.common.util.NetworkUtils2;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.module.user.model.CivilSearchItem;
import com.eldero.android.product.module.user.model.CivilSearchItem2;
import com.eldero.android.product.module.user.model.MenuNode;
import com.eldero.android.product.module.user.model.ServiceDetail;
import com.eldero.android.product.request.ServiceRequester;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * 考试查询页面
 *
 */
public class CivilSearch extends Activity implements View.OnClickListener {

    private RelativeLayout backLayout;
    private Button loginButton;
    private TextView topText, titleText, secondText;
    /**
     * "servant" selects the exam-result query and "profession" the profession query.
     */
    String from;
    ServiceDetail searchResult;
    /**
     * Falls back to 1 when the intent does not carry it, and is sent to the server as a string.
     */
    private int pageType;
    /**
     * For profession queries, "1" and "0" decide which argument slot carries the password and
     * which callback runs.
     */
    private String type;
    private EditText accountEdit, passwordEdit;
    private String name;
    ProgressDialog progressDialog;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_back_rl:
                finish();
                // The slide animation is applied after finish, so it plays as this screen closes.
                overridePendingTransition(R.anim.push_right_in,
                        R.anim.push_right_out);
                break;
            case R.id.user_login_btn:
                String account = accountEdit.getText().toString().trim();
                String password = passwordEdit.getText().toString().trim();
                // Validation checks both-empty, then password-empty, then account-empty; the
                // network check runs only when both fields are filled.
                if ("".equals(account) && "".equals(password)) {
                    Toast.makeText(CivilSearch.this, "", Toast.LENGTH_SHORT).show();
                } else if (!"".equals(account) && "".equals(password)) {
                    if ("1".equals(type)) {
                        Toast.makeText(CivilSearch.this, "", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(CivilSearch.this, "", Toast.LENGTH_SHORT).show();
                    }
                } else if ("".equals(account) && !"".equals(password)) {
                    Toast.makeText(CivilSearch.this, "", Toast.LENGTH_SHORT).show();
                } else if (NetworkUtils2.isNetworkAvailable(CivilSearch.this)) {
                    // The dialog is shown here, before the request; this class never dismisses it.
                    progressDialog = ProgressDialog.show(this, "", "");
                    if ("servant".equals(from)) {
                        new ServiceRequester().queryExamResult(account,
                                password,
                                new CivilExamJsonCallback(this));
                    } else if ("profession".equals(from)) {
                        // Type "1" passes the password as the second argument with an empty third
                        // and uses CivilSearchResultCallback; type "0" swaps these slots and uses
                        // CivilSearchNoScrollCallback.
                        if ("1".equals(type)) {
                            new ServiceRequester().queryProfessionExam(account,
                                    password, "", String.valueOf(pageType),
                                    new CivilSearchResultCallback(this));
                        } else if ("0".equals(type)) {
                            new ServiceRequester().queryProfessionExam(account,
                                    "", password, String.valueOf(pageType),
                                    new CivilSearchNoScrollCallback(this));
                        }
                    }
                } else {
                    // Shown only when both fields are filled but the network is unavailable.
                    Toast.makeText(this, getString(R.string.bad_net),
                            Toast.LENGTH_LONG).show();
                }

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.civilsearch_login);
        Intent intent = getIntent();
        from = intent.getStringExtra("from");
        pageType = intent.getIntExtra("", 1);
        type = intent.getStringExtra("type");
        LogUtil.d("type-->" + type);
        name = intent.getStringExtra("name");
        backLayout = (RelativeLayout) findViewById(R.id.top_back_rl);
        titleText = (TextView) findViewById(R.id.fu_title);
        secondText = (TextView) findViewById(R.id.tv_second);
        topText = (TextView) findViewById(R.id.top_text);
        loginButton = (Button) findViewById(R.id.user_login_btn);
        accountEdit = (EditText) findViewById(R.id.user_login_account);
        passwordEdit = (EditText) findViewById(R.id.user_login_password);
        // The top title is set only for the two known "from" values, while titleText always shows
        // the "name" extra.
        if ("servant".equals(from)) {
            topText.setText("公务员考试查询");
        } else if ("profession".equals(from)) {
            if ("1".equals(type)) {
                passwordEdit.setHint("");
                secondText.setText("");
            } else {
                passwordEdit.setHint("");
                secondText.setText("");
            }
            topText.setText("");
        }
        titleText.setText(name);
        backLayout.setOnClickListener(this);
        loginButton.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen with the same animation as the back button, and the event still
        // goes to super afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.push_right_in,
                    R.anim.push_right_out);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 返回的数据类型封装到MenuNode
     *
     * @param result 要解析的JSON字符串
     * @return MenuNode树型结构对象
     */
    public MenuNode parseResponse(String result) {
        MenuNode node = new MenuNode();
        JSONObject json = null;
        try {
            json = new JSONObject(result);
            // Each field is copied only when present and not JSON null; the top-level "message" is
            // stored as the update time and "result" as the status.
            if (!json.isNull("message"))
                node.setUpdateTime(json.getString("message"));
            if (!json.isNull("result"))
                node.setStatus(json.getString("result"));
            if (!json.isNull("data")) {
                JSONObject data = json.getJSONObject("data");
                if (!data.isNull(""))
                    node.setTitle(data.getString(""));
                if (!data.isNull(""))
                    node.setCode(data.getString(""));
                if (!data.isNull(""))
                    node.setUrl(data.getString(""));
                if (!data.isNull("list")) {
                    JSONArray data2 = new JSONArray();
                    data2 = data.getJSONArray("list");
                    ArrayList<CivilSearchItem2> allChild = new ArrayList<CivilSearchItem2>();
                    // A list item is kept only when its checked fields are all non-empty. A
                    // missing key throws, which skips setChildren for the whole list.
                    for (int i = 0; i < data2.length(); i++) {
                        JSONObject json2 = data2.getJSONObject(i);
                        CivilSearchItem2 child = new CivilSearchItem2();
                        if (!"".equals(json2.getString(""))
                                && !"".equals(json2.getString(""))
                                && !"".equals(json2.getString(""))) {
                            child.setLabel(json2.getString(""));
                            child.setValue(json2.getString(""));

                            // Each kept item overwrites the remark, so the last kept item's value
                            // remains. Example: if items 1 and 3 are kept, the node ends with item
                            // 3's remark.
                            node.setRemark(json2.getString(""));
                            allChild.add(child);
                        }
                    }
                    node.setChildren(allChild);
                }

            }
        } catch (JSONException e) {
            // Fields set before the exception stay on the returned node, so callers get a partly
            // filled object rather than null.
            e.printStackTrace();
        }

        return node;
    }

    /**
     * 返回的数据类型封装到ServiceDetail
     *
     * @param result 要解析的JSON字符串
     * @return ServiceDetail对象
     */
    public ServiceDetail parseSearchResult(String result) {
        JSONObject json = null;
        // This local variable shadows the searchResult field, which this method leaves unchanged.
        ServiceDetail searchResult = new ServiceDetail();
        try {
            json = new JSONObject(result);
            // The top-level "result" fills the URL and "message" the title; if "data" has its own
            // "message" or "result", those overwrite them further down.
            if (!json.isNull("result"))
                searchResult.setUrl(json.getString("result"));
            if (!json.isNull("message")) {
                searchResult.setTitle(json.getString("message"));
            }
            if (!json.isNull("data")) {
                JSONObject data = json.getJSONObject("data");
                if (!data.isNull("ks_type")) {
                    searchResult.setRawJson(data.getString("ks_type"));
                }
                if (!data.isNull("list")) {
                    JSONArray data2 = new JSONArray();
                    data2 = data.getJSONArray("list");
                    ArrayList<CivilSearchItem> allChild = new ArrayList<CivilSearchItem>();
                    // An item is kept only when its checked fields are non-empty; from a list of 4
                    // items where one has an empty checked field, 3 attachments result.
                    for (int i = 0; i < data2.length(); i++) {
                        CivilSearchItem child = new CivilSearchItem();
                        JSONObject json2 = data2.getJSONObject(i);
                        if (!"".equals(json2.getString(""))
                                && !"".equals(json2.getString(""))) {
                            child.setLabel(json2.getString(""));
                            child.setValue(json2.getString(""));
                            allChild.add(child);
                        }
                    }
                    searchResult.setAttachments(allChild);
                }
                if (!data.isNull("")) {
                    searchResult.setAuthor(data.getString(""));
                }
                if (!data.isNull("")) {
                    searchResult.setSource(data.getString(""));
                }
                if (!data.isNull("")) {
                    searchResult.setSummary(data.getString(""));
                }
                if (!data.isNull("")) {
                    searchResult.setPubTime(data.getString(""));
                }
                // Example: a top-level message "a" and a data message "b" leave the title as "b".
                if (!data.isNull("message")) {
                    searchResult.setTitle(data.getString("message"));
                }
                if (!data.isNull("result")) {
                    searchResult.setUrl(data.getString("result"));
                }
            }
        } catch (JSONException e) {
            // As in parseResponse, the object is returned with whatever was parsed before the
            // failure.
            e.printStackTrace();
        }

        return searchResult;
    }

}
