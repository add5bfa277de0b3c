/*
 * Callback pair a login implementation uses to report success or failure.
 */
package com.eldero.android.product.custom.model.biz;

public interface OnLoginListener {
    void loginSuccess();
    void loginFail();
}
