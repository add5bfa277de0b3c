/*
 * Declares the single entry point for a login: a name and password go in, and the outcome is
 * reported later to the listener.
 */
package com.eldero.android.product.module.user.login;

import com.eldero.android.product.custom.view.LoginFormView;

public interface DataLoader {
    void loadData(final String name, final String pwd, final LoginFormView view, final LoginListener listener);
}
