/*
 * Owns the isNicknameValid flag of UserCommonRegister and sets it from the watched field's length.
 * It then enables the submit button only when all four registration flags are true, the same
 * closing check the other Register watchers run.
 */
package com.eldero.android.product.components.base.user.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.navisdk.R;

class RegisterPasswordWatcher implements TextWatcher {

    final UserCommonRegister activity;

    RegisterPasswordWatcher(UserCommonRegister context) {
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

        // Inclusive range: lengths 4 through 14 pass, so 3 or 15 characters make the flag false
        // and disable the button.
        if (len>=4 && len<=14) {
            activity.isNicknameValid = true;
        } else {
            activity.isNicknameValid = false;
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
