/*
 * Tracks the password field of the phone-login screen: each edit sets isSubmitting to whether the
 * field has text, then rechecks the login button against isFirstLoad, which
 * PhoneLoginPhoneTextWatcher sets for an 11-character phone number. Either watcher may fire last,
 * so both apply the same AND rule to the shared flags.
 */
package com.eldero.android.product.components.base.user.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.navisdk.R;

class PhoneLoginPasswordTextWatcher implements TextWatcher {
    final UserPhoneLogin login;

    PhoneLoginPasswordTextWatcher(UserPhoneLogin login) {
        this.login = login;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        //当密码输入框有内容时登录按钮变为可点击的
        if (s.length() > 0) {
            login.isSubmitting = true;
        } else {
            login.isSubmitting = false;
        }
        // Example: a phone field of 11 characters (isFirstLoad true) plus the password "a" enables
        // the button, and deleting that password disables it again.
        if (login.isFirstLoad && login.isSubmitting) {
            login.loginButton.setBackgroundResource(R.drawable.user_btn_selector);
            login.loginButton.setEnabled(true);
        } else {
            login.loginButton.setBackgroundResource(com.eldero.android.jsrs.jmportal.activity.R.drawable.user_btn_unclickable_selector);
            login.loginButton.setEnabled(false);
        }
    }
}
