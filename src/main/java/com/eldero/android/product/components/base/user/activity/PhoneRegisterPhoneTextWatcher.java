/*
 * Enables the send-code button on the first registration step only while the phone field holds
 * exactly 11 characters. Its background is swapped between the send-code drawable and the
 * unclickable drawable on every edit.
 */
package com.eldero.android.product.components.base.user.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.navisdk.R;

class PhoneRegisterPhoneTextWatcher implements TextWatcher {
    final UserPhoneRegisterOne one;

    PhoneRegisterPhoneTextWatcher(UserPhoneRegisterOne one) {
        this.one = one;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Length alone decides and no flag is stored, so the button reflects only the current text
        // of this one field.
        if (s.length() == 11) {
            one.sendCodeButton.setBackgroundResource(R.drawable.user_sendcode_btn_selector);
            one.sendCodeButton.setEnabled(true);
        } else {
            one.sendCodeButton.setBackgroundResource(com.eldero.android.jsrs.jmportal.activity.R.drawable.user_btn_unclickable_selector);
            one.sendCodeButton.setEnabled(false);
        }
    }
}
