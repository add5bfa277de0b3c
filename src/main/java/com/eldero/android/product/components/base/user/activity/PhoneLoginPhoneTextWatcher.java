/*
 * Phone-number half of the login button rule: isFirstLoad is true only while the field holds
 * exactly 11 characters, and the button is enabled only while isSubmitting, set by the password
 * watcher, is also true.
 */
package com.eldero.android.product.components.base.user.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.navisdk.R;

class PhoneLoginPhoneTextWatcher implements TextWatcher {
    final UserPhoneLogin login;

    PhoneLoginPhoneTextWatcher(UserPhoneLogin login) {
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
        //当手机号输入满11位时登录按钮变为可点击的
        if (s.length() == 11) {
            login.isFirstLoad = true;
        } else {
            login.isFirstLoad = false;
        }
        // This is the same condition as in PhoneLoginPasswordTextWatcher, so the button state does
        // not depend on which field changed last.
        if (login.isFirstLoad && login.isSubmitting) {
            login.loginButton.setBackgroundResource(R.drawable.user_btn_selector);
            login.loginButton.setEnabled(true);
        } else {
            login.loginButton.setBackgroundResource(com.eldero.android.jsrs.jmportal.activity.R.drawable.user_btn_unclickable_selector);
            login.loginButton.setEnabled(false);
        }
    }


}
