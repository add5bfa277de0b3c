/*
 * Validates the user name and password typed on the BindLogin screen, then starts the
 * account-binding query through that screen's presenter. The stored user id is read from
 * preferences and passed along with the credentials. A progress dialog is shown before the
 * request, and BindLogin is passed in as the party the presenter reports back to.
 */
package com.eldero.android.product.custom.view;

import android.view.View;
import android.widget.Toast;

import com.eldero.android.common.util.NetworkUtils2;
import com.eldero.android.common.util.PreferenceUtil;
import com.eldero.android.jsrs.jmportal.activity.R;

/**
 * 登录按钮
 */
class BindLoginSubmitListener implements View.OnClickListener {
    final BindLogin bindLogin;

    BindLoginSubmitListener(BindLogin bindLogin) {
        this.bindLogin = bindLogin;
    }

    @Override
    public void onClick(View v) {
        String name = bindLogin.userEdit.getText().toString();
        String pwd = bindLogin.pwdEdit.getText().toString();
        // Reads the saved "userid" preference, defaulting to an empty string when none is stored,
        // so the query always receives a non-null id.
        String userId = (String) PreferenceUtil.get(bindLogin,"userid","");
        // Inputs are compared as typed, without trimming, so a field holding only spaces counts as
        // filled; for example name "a" with an empty password reaches the password-empty toast.
        if ("".equals(name) && "".equals(pwd)) {
            Toast.makeText(bindLogin, "用户名和密码不能为空", Toast.LENGTH_LONG)
                    .show();
        } else if ("".equals(name) && !"".equals(pwd)) {
            Toast.makeText(bindLogin, "用户名不能为空", Toast.LENGTH_LONG).show();
        } else if (!"".equals(name) && "".equals(pwd)) {
            Toast.makeText(bindLogin, "密码不能为空", Toast.LENGTH_LONG).show();
        } else {
            // Without a network the request is never sent and no dialog is shown, so nothing needs
            // dismissing afterwards.
            if (NetworkUtils2.isNetworkAvailable(bindLogin)) {
                // The dialog is raised before the asynchronous query so it is already visible if
                // the result returns quickly.
                bindLogin.showDialog();
                bindLogin.loginPresenter.queryAccountBinding(name, pwd,userId, bindLogin);
            } else
                Toast.makeText(bindLogin, bindLogin.getString(
                        R.string.bad_net), Toast.LENGTH_LONG).show();
        }
    }
}
