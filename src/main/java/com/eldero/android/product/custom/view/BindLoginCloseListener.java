/*
 * Handles the close button of the BindLogin screen by finishing that activity and sliding it out
 * to the right.
 */
package com.eldero.android.product.custom.view;

import android.view.View;

import com.eldero.android.jsrs.jmportal.activity.R;

/**
 * 关闭按钮
 */
class BindLoginCloseListener implements View.OnClickListener {
    final BindLogin bindLogin;

    /**
     * Holds the activity to close; the listener has no other state.
     */
    BindLoginCloseListener(BindLogin bindLogin) {
        this.bindLogin = bindLogin;
    }

    @Override
    public void onClick(View v) {
        // The transition is set after finish so the slide animation applies to this activity's
        // exit rather than the default one.
        bindLogin.finish();
        bindLogin.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }
}
