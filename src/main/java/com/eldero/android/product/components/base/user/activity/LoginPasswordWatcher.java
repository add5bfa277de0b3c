/*
 * Mirror of LoginAccountWatcher: it stores whether the watched text is non-empty in isSubmitting,
 * then enables the login button only if isFirstLoad is also true. Each watcher writes one flag and
 * reads the other, so the last edit decides the button from current state for both fields.
 */
package com.eldero.android.product.components.base.user.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.navisdk.R;

class LoginPasswordWatcher implements TextWatcher {

    final UserCommonLogin activity;

    LoginPasswordWatcher(UserCommonLogin context) {
        activity = context;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

        int len = editable.length();

        // Deleting the last character sets this false and disables the button even if the other
        // field still has text.
        activity.isSubmitting = (len>0) ? true : false;

        if (activity.isFirstLoad && activity.isSubmitting) {
            activity.loginButton.setBackgroundResource(R.drawable.user_btn_selector);
            activity.loginButton.setEnabled(true);
        } else {
            activity.loginButton.setBackgroundResource(com.eldero.android.jsrs.jmportal.activity.R.drawable.user_btn_unclickable_selector);
            activity.loginButton.setEnabled(false);
        }

    }

}
