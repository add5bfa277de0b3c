/*
 * Runs on the controller's handler after a failed login: clears AppConfig.debugMode, hides the
 * progress indicator, then resets the form.
 */
package com.eldero.android.product.module.login;

import com.eldero.android.product.api.AppConfig;

class FailureTask implements Runnable {
    final LoginResultCallback owner;

    FailureTask(LoginResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AppConfig.debugMode = false;
        this.owner.owner.view.dismissProgress();
        this.owner.owner.view.reset();
    }
}
