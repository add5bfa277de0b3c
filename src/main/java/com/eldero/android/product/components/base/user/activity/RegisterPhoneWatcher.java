/*
 * Owns the isEmailValid flag of UserCommonRegister: non-empty text in the watched field sets it
 * true and empty text sets it false. It then applies the shared four-flag check, which enables the
 * submit button and switches its background between the clickable and unclickable selectors.
 */
package com.eldero.android.product.components.base.user.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.navisdk.R;

class RegisterPhoneWatcher implements TextWatcher {

    final UserCommonRegister activity;

    RegisterPhoneWatcher(UserCommonRegister context) {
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

        // No format check is made; a single character is enough to set this flag.
        if (editable.length() > 0) {
            activity.isEmailValid = true;
        } else {
            activity.isEmailValid = false;
        }

        if (activity.isEmailValid &&
                activity.isPasswordValid &&
                activity.isNicknameValid &&
                activity.isConfirmValid) {
            activity.submitButton.setBackgroundResource(R.drawable.user_btn_selector);
            activity.submitButton.setEnabled(true);
        } else {
            activity.submitButton.setBackgroundResource(com.eldero.android.jsrs.jmportal.activity.R.drawable.user_btn_unclickable_selector);
            activity.submitButton.setEnabled(false);
        }
    }

}
