/*
 * Receives the login result and posts a FailureTask or SuccessTask to the controller's handler, so
 * the view is changed on that handler's thread rather than the caller's.
 */
package com.eldero.android.product.module.login;

import com.eldero.android.product.module.user.login.LoginListener;

class LoginResultCallback implements LoginListener {
    final LoginController owner;

    LoginResultCallback(LoginController owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure() {
        owner.handler.post(new FailureTask(this));
    }

    @Override
    public void onSuccess() {
        owner.handler.post(new SuccessTask(this));
    }
}
