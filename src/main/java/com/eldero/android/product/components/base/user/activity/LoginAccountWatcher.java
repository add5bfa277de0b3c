/*
 * Sets the activity's isFirstLoad flag to whether the watched field is non-empty. It then enables
 * the login button with the clickable background only when isSubmitting is also true.
 * LoginPasswordWatcher does the same for isSubmitting, so the pair recompute the button from both
 * flags after each edit of either field.
 */
package com.eldero.android.product.components.base.user.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.navisdk.R;

class LoginAccountWatcher implements TextWatcher {

    final UserCommonLogin activity;

    LoginAccountWatcher(UserCommonLogin context) {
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

        activity.isFirstLoad = (len>0) ? true : false;

        // Example: typing one character here while isSubmitting is false still leaves the button
        // disabled.
        if (activity.isFirstLoad && activity.isSubmitting) {
            activity.loginButton.setBackgroundResource(R.drawable.user_btn_selector);
            activity.loginButton.setEnabled(true);
        } else {
            activity.loginButton.setBackgroundResource(com.eldero.android.jsrs.jmportal.activity.R.drawable.user_btn_unclickable_selector);
            activity.loginButton.setEnabled(false);
        }
    }

}
