/*
 * Callback pair through which a login attempt reports whether it succeeded or failed.
 */
package com.eldero.android.product.module.user.login;

public interface LoginListener {
    void onSuccess();
    void onFailure();
}
