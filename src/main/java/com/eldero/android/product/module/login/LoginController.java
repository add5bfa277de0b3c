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
     * Progress is shown only once the input is valid and the request starts; the answer's task
     * dismisses it.
     */
    public void login() {
        if (this.view.isInputValid()) {
            this.view.showProgress();
            // 获得登陆参数
            loginService.loadData(view.getUsername(), view.getPassword(), view,new LoginResultCallback(this));
        }
    }
}
