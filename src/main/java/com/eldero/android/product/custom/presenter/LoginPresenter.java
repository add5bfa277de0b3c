/*
 * Drives a login screen through IUserLoginView. login() shows loading, checks the input, then
 * passes the username, password and the view itself to an IloginBiz. The biz answers through
 * OnLoginListener; each outcome is posted to the Handler, sets the shared BaseConfig.loginTag flag
 * and hides loading before moving on or showing the error.
 */
package com.eldero.android.product.custom.presenter;

import android.os.Handler;

import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.custom.model.biz.IloginBiz;
import com.eldero.android.product.custom.model.biz.LoginBiz;
import com.eldero.android.product.custom.model.biz.OnLoginListener;
import com.eldero.android.product.custom.view.IUserLoginView;

/**
 * 登录的执行者
 */
public class LoginPresenter {

    /**
     * Built with the presenter, so it binds to the Looper of the constructing thread, which must
     * have one; both login outcomes run there.
     */
    private Handler handler = new Handler();
    private IUserLoginView iUserLoginView;
    private IloginBiz iloginBiz;

    public LoginPresenter(IUserLoginView IUserLoginView) {
        this.iUserLoginView = IUserLoginView;
        iloginBiz = new LoginBiz();
    }

    /**登陆**/
    public void login() {
        iUserLoginView.showLoading();
        // Loading is already shown, so every path must hide it: the invalid-input branch does so
        // at once, and the callbacks do so after the result.
        if (iUserLoginView.inputValidate())//输入信息验证，校验成功
            iloginBiz.login(iUserLoginView.getUsername(),
                    iUserLoginView.getPassword(), iUserLoginView, new OnLoginListener() {
                        @Override
                        public void loginSuccess() {
                            // loginTag is set before toWhere runs, so the screen reached next
                            // already sees the logged-in state.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    //更新登陆状态
                                    BaseConfig.loginTag = true;
                                    iUserLoginView.hideLoading();
                                    iUserLoginView.toWhere();

                                }
                            });
                        }

                        @Override
                        public void loginFail() {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    //更新登陆状态
                                    BaseConfig.loginTag = false;
                                    iUserLoginView.hideLoading();
                                    iUserLoginView.showFailError();
                                }
                            });
                        }
                    });
        else
            iUserLoginView.hideLoading();
    }

    /**
     * Only clears the two input fields; loginTag and any loading state are left as they are.
     */
    public void clear() {
        iUserLoginView.clearUsername();
        iUserLoginView.clearPassword();
    }



}
