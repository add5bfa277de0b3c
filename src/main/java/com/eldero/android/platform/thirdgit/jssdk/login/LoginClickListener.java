/*
 * Click handler for the login screen: it reads the account and password text from its UserLogin,
 * shows that activity's progress dialog, then passes both strings to login.
 */
package com.eldero.android.platform.thirdgit.jssdk.login;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
	final UserLogin userLogin;

	LoginClickListener(UserLogin userLogin) {
		this.userLogin = userLogin;
	}

	@Override
	public void onClick(View v) {
		String loginName = userLogin.accountInput.getText().toString();
		String password = userLogin.passwordInput.getText().toString();
		
		userLogin.progressDialog.show();

		userLogin.login(loginName, password);

	}
}
