/*
 * Activity for signing in. LoginClickListener reads accountInput and passwordInput, shows
 * progressDialog and then calls login with the two strings.
 */
package com.eldero.android.platform.thirdgit.jssdk.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * 登录界面
 */
public class UserLogin extends Activity {
	TextView accountInput;
	TextView passwordInput;

	public ProgressDialog progressDialog;
	
	/**
	 * Built during field initialization with this activity, so the listener exists before onCreate
	 * runs.
	 */
	public View.OnClickListener loginClickListener = new LoginClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void login(String loginName, String password){
		// The login name and password are joined into the query string exactly as entered.
		String loginUrl = "http://portal.example/app/interface/loginperson.do?"
			+ "loginname=" + loginName
			+ "&password=" + password;
		
	}
}
