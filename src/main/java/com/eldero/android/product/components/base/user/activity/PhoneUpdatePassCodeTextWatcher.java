/*
 * Code-field half of the submit rule on the phone password-update screen: codeFilled is true only
 * at exactly 6 characters. The submit button is enabled only when passwordFilled, kept by
 * PhoneUpdatePassPasswordTextWatcher, is also true.
 */
package com.eldero.android.product.components.base.user.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.navisdk.R;

class PhoneUpdatePassCodeTextWatcher implements TextWatcher {
    final UserPhoneUpdatePass pass;

    PhoneUpdatePassCodeTextWatcher(UserPhoneUpdatePass pass) {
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
        // Example: typing a 7th character makes codeFilled false and disables submit even when a
        // password has been entered.
        if (s.length() == 6) {
            pass.codeFilled = true;
        } else {
            pass.codeFilled = false;
        }
        if (pass.codeFilled && pass.passwordFilled) {
            pass.submitButton.setBackgroundResource(R.drawable.user_btn_selector);
            pass.submitButton.setEnabled(true);
        } else {
            pass.submitButton.setBackgroundResource(com.eldero.android.jsrs.jmportal.activity.R.drawable.user_btn_unclickable_selector);
            pass.submitButton.setEnabled(false);
        }
    }
}
