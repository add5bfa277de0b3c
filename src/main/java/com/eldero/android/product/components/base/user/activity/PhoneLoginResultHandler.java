/*
 * Receives the login reply on the Looper this Handler was created on and finishes the phone-login
 * screen on success. The message carries a Bundle with result, message and a serialized UserInfo.
 * The handler stores that UserInfo on the screen and shows any server message. On a result of
 * "true" it saves the user, marks UserManager as logged in, runs the login-success hook and can
 * open a target activity before finishing.
 */
package com.eldero.android.product.components.base.user.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.common.util.ClickUtils;
import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.components.account.login.request.UserInfo;
import com.eldero.android.product.components.account.login.request.UserManager;

class PhoneLoginResultHandler extends Handler {
    final UserPhoneLogin login;

    PhoneLoginResultHandler(UserPhoneLogin login) {
        this.login = login;
    }

    @Override
    public void handleMessage(Message msg) {
        // The dialog is dismissed for every message, including ones whose what is not TYPE_LOGIN.
        login.progressDialog.dismiss();
        if (msg.what == UserManager.TYPE_LOGIN) {
            Bundle bundle = (Bundle) msg.obj;
            String result = bundle.getString("result");
            String message = bundle.getString("message");
            // userInfo is replaced even when the login fails, and it is null if the Bundle has no
            // userInfoEntity.
            login.userInfo = (UserInfo) (bundle.getSerializable("userInfoEntity"));
            if (null != message && !"".equals(message)) {
                ToastUtil.getInstance().show(message, login);
            }
            // Only the exact string "true" counts as success; null or any other value leaves the
            // screen open, showing at most the toast.
            if ("true".equals(result)) {
                login.userRequest.saveUser(login.userInfo);
                UserManager.loggedIn = true;
                new ClickUtils().onLoginSuccess(login);
                // targetName is treated as a class name inside this app's package, and
                // targetBundle is forwarded under the key tragetBundle.
                if (null != login.targetName && !"".equals(login.targetName)) {//intent跳转
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(login.getPackageName(), new String(login.targetName)));
                    intent.putExtra("tragetBundle", login.targetBundle);
                    login.startActivity(intent);
                }
                // finish runs whether or not a target was started, so with no target the user
                // drops back to the previous screen.
                login.finish();
            }
        }
    }
}
