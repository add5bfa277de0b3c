/*
 * Runs on the controller's handler after a successful login: sets AppConfig.debugMode, hides the
 * progress indicator, then submits the form.
 */
package com.eldero.android.product.module.login;

import com.eldero.android.product.api.AppConfig;

class SuccessTask implements Runnable {
    final LoginResultCallback owner;

    SuccessTask(LoginResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AppConfig.debugMode = true;
        this.owner.owner.view.dismissProgress();
        this.owner.owner.view.submit();
    }
}
