/*
 * Login screen that serves as the LoginFormView for a LoginController built with this activity. It
 * exposes the two text fields through getUsername and getPassword, checks them in isInputValid,
 * and offers showProgress, dismissProgress, reset and submit for the flow to call. The back bar,
 * both text watchers and the submit button each get a listener built with this activity, so they
 * all share its fields and its single controller.
 */
package com.eldero.android.product.custom.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.eldero.android.base.widget.dialog.DialogTheme;
import com.eldero.android.base.widget.dialog.LoadingDialog;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.widget.EditTextWithDelete;
import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.module.login.LoginController;

/**
 * 
 * 登录页面
 */
public class RsLoginActivity extends BaseActivity implements LoginFormView{

	private RelativeLayout topBackLayout;

	EditTextWithDelete accountEdit, passwordEdit;

	Button loginButton;

	private LoadingDialog loadingDialog;

	/**
	 * Built during field initialisation, before onCreate, so the controller holds this activity
	 * while the view fields are still null; getUsername or getPassword would throw if called
	 * before initViews has run.
	 */
	LoginController presenter = new LoginController(this);


	private void initViews() {
		topBackLayout = (RelativeLayout) this.findViewById(R.id.top_back_rl);

		accountEdit = (EditTextWithDelete) findViewById(R.id.user_login_account);
		passwordEdit = (EditTextWithDelete) findViewById(R.id.user_login_password);
		loginButton = (Button) findViewById(R.id.user_login_btn);
	}

	private void setListeners() {

		topBackLayout.setOnClickListener(new LoginBackClickListener(this));

		accountEdit.addTextChangedListener(new RsLoginInputWatcher(this));

		// The password field gets its own watcher class, separate from the one on the account
		// field.
		passwordEdit.addTextChangedListener(new RsLoginAccountWatcher(this));

		loginButton.setOnClickListener(new RsLoginSubmitListener(this));
	}

	@Override
	public void showProgress() {
		LoadingDialog.LoadingDialogBuilder builder = new LoadingDialog.LoadingDialogBuilder(this);
		builder.setTheme(DialogTheme.LIGHT);
		builder.setMessage("正在查询，请稍后...");
		builder.setCancelable(true, 0);
		builder.setCanceledOnTouchOutside(false);
		// The built dialog is kept in loadingDialog so dismissProgress can reach it; it can be
		// cancelled but not by touching outside it.
		loadingDialog = builder.create();
	}

	@Override
	public void reset() {
		ToastUtil.getInstance().show("", this);
	}

	@Override
	public String getPassword() {
		// Returns an empty string for a blank field, which isInputValid detects with
		// TextUtils.isEmpty.
		return passwordEdit.getText().toString();
	}

	@Override
	public String getUsername() {
		return accountEdit.getText().toString();
	}


	@Override
	public void submit() {
		ToastUtil.getInstance().show("", this);
		// Closes the login screen after the toast is queued.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_group_login);
		initViews();
		setListeners();
	}

	@Override
	public boolean isInputValid() {
		boolean flag = true;

		if (TextUtils.isEmpty(getUsername())) {
			flag = false;
			ToastUtil.getInstance().show("用户名不能为空!", this);
		} else if (TextUtils.isEmpty(getPassword())) {
			flag = false;
			ToastUtil.getInstance().show("密码不能为空!", this);
		} else if (getPassword().length() < 6) {
			flag = false;
			ToastUtil.getInstance().show("密码长度应为6-12个字符!", this);
		} else if (getPassword().length() > 12) {
			ToastUtil.getInstance().show("密码长度应为6-12个字符!", this);
			flag = false;
		}
		return flag;
	}

	@Override
	public void dismissProgress() {
		// Skips the call when showProgress never built a dialog or the dialog is no longer on
		// screen.
		if (null != loadingDialog) {
			if (loadingDialog.isShowing()) {

				loadingDialog.dismiss();

			}

		}

	}



}
