/*
 * Contract for a login form: input validation, progress display, reset, credential getters and
 * submission.
 */
package com.eldero.android.product.custom.view;

public interface LoginFormView {
    boolean isInputValid();

    void dismissProgress();

    void showProgress();

    void reset();

    String getPassword();

    String getUsername();

    void submit();
}
