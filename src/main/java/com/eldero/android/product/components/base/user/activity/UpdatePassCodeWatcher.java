/*
 * Sets isCodeSent on UserCommonUpdatePass from the watched field's length. It enables the submit
 * button only when isSubmitting, which this watcher only reads, is also true.
 */
package com.eldero.android.product.components.base.user.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.navisdk.R;

class UpdatePassCodeWatcher implements TextWatcher {

    final UserCommonUpdatePass activity;

    UpdatePassCodeWatcher(UserCommonUpdatePass context) {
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

        // Exact match: only six characters count, so both five and seven leave the flag false and
        // the button disabled.
        if (editable.length() == 6) {
            activity.isCodeSent = true;
        } else {
            activity.isCodeSent = false;
        }

        if (activity.isCodeSent && activity.isSubmitting ) {
            activity.submitButton.setBackgroundResource(R.drawable.user_btn_selector);
            activity.submitButton.setEnabled(true);
        } else {
            activity.submitButton.setBackgroundResource(com.eldero.android.jsrs.jmportal.activity.R.drawable.user_btn_unclickable_selector);
            activity.submitButton.setEnabled(false);
        }

    }

}
