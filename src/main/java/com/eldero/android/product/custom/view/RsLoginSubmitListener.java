/*
 * Forwards a login-button tap to the RsLoginActivity presenter, which performs the login.
 */
package com.eldero.android.product.custom.view;

import android.view.View;

class RsLoginSubmitListener implements View.OnClickListener {
    final RsLoginActivity activity;

    RsLoginSubmitListener(RsLoginActivity activity) {
        this.activity = activity;
    }

    /**
     * This listener reads no input and does no checks, leaving both to the presenter.
     */
    @Override
    public void onClick(View v) {
            activity.presenter.login();
    }
}
