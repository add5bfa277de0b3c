/*
 * Refreshes the login button on RsLoginActivity after each edit. The button is enabled only when
 * both the edited text and the activity's accountEdit field are non-empty. A matching background
 * is swapped in each time.
 */
package com.eldero.android.product.custom.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.baidu.navisdk.R;

/**
 * 输入内容改变时刷新登录按钮状态
 */
class RsLoginAccountWatcher implements TextWatcher {

    final RsLoginActivity activity;

    RsLoginAccountWatcher(RsLoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Only afterTextChanged matters, because the check needs the finished text; the other two
     * callbacks are left empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The edited text comes from s, and the other field is read from accountEdit, so this
        // watcher must sit on the field that is not accountEdit. For example, an empty accountEdit
        // with "abc" typed here still leaves the button disabled.
        if (TextUtils.isEmpty(s.toString())
                || TextUtils.isEmpty(activity.accountEdit.getText().toString())) {
            // The disabled background comes from the app's R class, while the enabled one below
            // comes from the imported navisdk R class.
            activity.loginButton
                    .setBackgroundResource(com.eldero.android.jsrs.jmportal.activity.R.drawable.user_btn_unclickable_selector);
            activity.loginButton.setEnabled(false);
        } else {
            activity.loginButton
                    .setBackgroundResource(R.drawable.user_btn_selector);
            activity.loginButton.setEnabled(true);
        }
    }
}
