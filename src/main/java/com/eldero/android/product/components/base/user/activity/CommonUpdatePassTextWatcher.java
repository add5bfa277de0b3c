/*
 * Keeps the submit button of a password-update screen in step with one text field. After each edit
 * it records whether the field has text in the screen's isSubmitting flag. It then enables the
 * button only when isCodeSent is also true, so while isCodeSent is false the button stays disabled
 * whatever is typed.
 */
package com.eldero.android.product.components.base.user.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.navisdk.R;

class CommonUpdatePassTextWatcher implements TextWatcher {
    final UserCommonUpdatePass pass;

    CommonUpdatePassTextWatcher(UserCommonUpdatePass pass) {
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
        // isSubmitting is shared state on the screen and is overwritten on every edit, so clearing
        // the field switches it back off.
        if (s.length() > 0) {
            pass.isSubmitting = true;
        } else {
            pass.isSubmitting = false;
        }
        if (pass.isCodeSent && pass.isSubmitting) {
            // Background and enabled state are always changed together so the button's look
            // matches its behaviour; the enabled and disabled drawables come from two different R
            // classes.
            pass.submitButton.setBackgroundResource(R.drawable.user_btn_selector);
            pass.submitButton.setEnabled(true);
        } else {
            pass.submitButton.setBackgroundResource(com.eldero.android.jsrs.jmportal.activity.R.drawable.user_btn_unclickable_selector);
            pass.submitButton.setEnabled(false);
        }
    }
}
