/*
 * Declares the asynchronous login contract whose outcome arrives through OnLoginListener.
 */
package com.eldero.android.product.custom.model.biz;

import com.eldero.android.product.custom.view.IUserLoginView;

public interface IloginBiz {
    void login(String userId, String pwd, IUserLoginView loginView, OnLoginListener loginListener);
}
