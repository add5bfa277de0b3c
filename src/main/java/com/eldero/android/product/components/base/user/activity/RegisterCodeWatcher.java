/*
 * Updates one of four validity flags on UserCommonRegister and then recomputes the submit button.
 * The button is enabled only when isEmailValid, isPasswordValid, isNicknameValid and
 * isConfirmValid are all true. This watcher owns isPasswordValid; the sibling Register watchers
 * write the other three flags and end with the same check.
 */
package com.eldero.android.product.components.base.user.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.navisdk.R;

class RegisterCodeWatcher implements TextWatcher {

    final UserCommonRegister activity;

    RegisterCodeWatcher(UserCommonRegister context) {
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

        // Length rule: five characters leave the flag false, six or more set it true, and no upper
        // bound is applied.
        if (editable.length() >= 6) {
            activity.isPasswordValid = true;
        } else {
            activity.isPasswordValid = false;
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
