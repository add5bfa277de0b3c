/*
 * Password-field half of the same submit rule: each edit sets passwordFilled to whether the field
 * has any text. It then enables the submit button only if the code watcher has also marked a
 * 6-character code. Both watchers share the two flags on the screen.
 */
package com.eldero.android.product.components.base.user.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.navisdk.R;

class PhoneUpdatePassPasswordTextWatcher implements TextWatcher {
    final UserPhoneUpdatePass pass;

    PhoneUpdatePassPasswordTextWatcher(UserPhoneUpdatePass pass) {
        this.pass = pass;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        //当密码输入框有内容时提交按钮变为可点击的
        if (s.length() > 0) {
            pass.passwordFilled = true;
        } else {
            pass.passwordFilled = false;
        }
        // Example: a 6-character code with the password "x" enables submit, while clearing the
        // password or having a 5-character code disables it.
        if (pass.codeFilled && pass.passwordFilled) {
            pass.submitButton.setBackgroundResource(R.drawable.user_btn_selector);
            pass.submitButton.setEnabled(true);
        } else {
            pass.submitButton.setBackgroundResource(com.eldero.android.jsrs.jmportal.activity.R.drawable.user_btn_unclickable_selector);
            pass.submitButton.setEnabled(false);
        }
    }
}
