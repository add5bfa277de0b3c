/*
 * Screen that sends the user to the bind-login screen from either of two rows and shows the login
 * state in two text fields. onCreate wires the views and calls refreshState, and onResume calls it
 * again. As a result the first display runs it twice, and returning from BindLogin re-reads the
 * login state. refreshState picks the text color from whether UserLoader reports a logged-in user.
 */
package com.eldero.android.product.custom.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.base.widget.dialog.LoadingDialog;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.module.user.login.UserLoader;

public class OpenServiceActivity extends BaseActivity implements View.OnClickListener {
    public static boolean loggedIn;
    String   sourceTag;
    private RelativeLayout backLayout;
    private RelativeLayout rel01Layout;
    private RelativeLayout rel02Layout;
    public TextView startText;
    public TextView startText1;
    private Handler handler;
    private String fromSource;
    private LoadingDialog progressDialog;

    /**
     * Both rows open BindLogin with "from" set to setting.
     */
    private void startBindLogin() {
        Intent intent=new Intent();
        intent.putExtra("from", "setting");
        intent.setClass(this, BindLogin.class);
        startActivity(intent);
    }

    /**
     * Dismisses only when a dialog exists and is showing, so it can be called at any time.
     */
    public void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Ids not listed fall through to default and do nothing.
        switch (v.getId()) {
            case R.id.rel_01:
                startBindLogin();
                break;
            case R.id.rel_02:
                startBindLogin();
                break;
            case R.id.top_back_rl:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_service);
        initViews();
        refreshState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, picking up a login made in BindLogin.
        refreshState();
    }

    public void initViews() {
        Intent i = getIntent();
        fromSource = i.getStringExtra("from");

        backLayout = (RelativeLayout) findViewById(R.id.top_back_rl);

        startText = (TextView) findViewById(R.id.open_start);
        startText1 = (TextView) findViewById(R.id.open_start1);

        rel01Layout = (RelativeLayout) findViewById(R.id.rel_01);
        rel02Layout = (RelativeLayout) findViewById(R.id.rel_02);

        rel01Layout.setOnClickListener(this);
        rel02Layout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
    }

    public boolean isLoggedIn() {
        // A new UserLoader is created for every check.
        return new UserLoader().hasLoginUser();
    }

    @SuppressLint({"HandlerLeak", "ResourceAsColor"})
    public void refreshState() {
        // A logged-in user gives the subtext color and a logged-out one the title color; both
        // fields always get the same color.
        if (isLoggedIn()) {
            startText.setText("");
            startText1.setText("");
            startText.setTextColor(getResources().getColor(R.color.all_subtext_color));
            startText1.setTextColor(getResources().getColor(R.color.all_subtext_color));
        } else {
            startText.setText("");
            startText1.setText("");
            startText.setTextColor(getResources().getColor(R.color.title_color));
            startText1.setTextColor(getResources().getColor(R.color.title_color));
        }
        // A new handler replaces the previous one on each refresh.
        handler = new OpenServiceHandler(this);
    }
}
