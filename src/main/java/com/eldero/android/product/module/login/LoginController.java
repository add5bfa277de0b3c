package com.eldero.android.product.module.login;

import android.os.Handler;

import com.eldero.android.product.module.user.login.DataLoader;
import com.eldero.android.product.module.user.login.UserLoader;
import com.eldero.android.product.custom.view.LoginFormView;

public class LoginController {
    LoginFormView view;
    /**
     * The Handler binds to the looper of the thread that constructs the controller. Construct it
     * on the main thread so posted tasks can update views.
     */
    Handler handler = new Handler();
    private DataLoader loginService = new UserLoader();

    public LoginController(LoginFormView view) {
        this.view = view;
    }

    /**
     * Progress is shown before validation. When the input is invalid, no request starts and
     * nothing here dismisses the progress.
     */
    public void login() {
        this.view.showProgress();
        if (this.view.isInputValid()) {
            // 获得登陆参数
            loginService.loadData(view.getUsername(), view.getPassword(), view,new LoginResultCallback(this));
        }
    }
}
