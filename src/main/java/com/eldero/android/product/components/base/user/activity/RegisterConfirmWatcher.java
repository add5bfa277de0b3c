/*
 * Owns the isConfirmValid flag of UserCommonRegister. After each edit it marks the watched field
 * valid when it is non-empty, then enables the submit button only if all four registration flags
 * are true. Only emptiness is checked; the text is not compared with any other field.
 */
package com.eldero.android.product.components.base.user.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.navisdk.R;

class RegisterConfirmWatcher implements TextWatcher {

    final UserCommonRegister activity;

    RegisterConfirmWatcher(UserCommonRegister context) {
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

        // Any single character passes, so a one-character entry already counts toward the combined
        // check below.
        if (editable.length() > 0) {
            activity.isConfirmValid = true;
        } else {
            activity.isConfirmValid = false;
        }

        // The other three flags keep whatever value their own watchers or the activity last gave
        // them.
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
