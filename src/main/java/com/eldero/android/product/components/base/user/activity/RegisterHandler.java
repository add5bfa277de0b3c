/*
 * Drives the register-then-login sequence for UserCommonRegister. A successful TYPE_REGISTER reply
 * starts a login with the activity's email and password and keeps the progress dialog open. The
 * TYPE_LOGIN reply that follows saves the user, marks the session logged in, optionally opens a
 * target screen, and finishes this screen and two earlier account screens. On failure the dialog
 * is dismissed and the server message is shown. Any other message type only dismisses the dialog.
 */
package com.eldero.android.product.components.base.user.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.components.account.login.request.UserInfo;
import com.eldero.android.product.components.account.login.request.UserManager;

class RegisterHandler extends Handler {

    final UserCommonRegister activity;

    RegisterHandler(UserCommonRegister context) {
        activity = context;
    }

    @Override
    public void handleMessage(Message msg) {

        if (msg.what == UserManager.TYPE_REGISTER) {

            Bundle resultData = (Bundle) msg.obj;
            if (resultData != null) {
                String result = resultData.getString("result");
                String message = resultData.getString("message");
                if ("true".equals(result)) {
                    // registered, now log in with the same credentials
                    activity.userRequest.login(activity.email, activity.password,"1");
                } else {
                    // On register failure the dialog is dismissed here; on success it stays up
                    // through the follow-up login request.
                    activity.progressDialog.dismiss();
                    if (message != null && !"".equals(message)) {
                        ToastUtil.getInstance().show(message, activity);
                    }
                }
            }

        } else if (msg.what == UserManager.TYPE_LOGIN) {

            activity.progressDialog.dismiss();

            Bundle resultData = (Bundle) msg.obj;
            String result = resultData.getString("result");
            String message = resultData.getString("message");
            UserInfo userInfo = new UserInfo();
            // userInfo becomes the bundle's serialized entity, or null if the reply carried none,
            // and that value is what saveUser receives.
            userInfo = (UserInfo) resultData.getSerializable("userInfoEntity");

            if ("true".equals(result)) {

                activity.userRequest.saveUser(userInfo);
                UserManager.loggedIn = true;

                if (activity.targetName != null
                        && !"".equals(activity.targetName)) {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(activity.getPackageName(), new String(activity.targetName)));
                    intent.putExtra("tragetBundle",activity.targetBundle);
                    activity.startActivity(intent);
                }

                activity.finish();
                // Static instance fields let this handler close earlier screens of the flow; each
                // is null-checked so a screen that never set its field is skipped.
                if (UserPhoneRegisterOne.instance != null) {
                    UserPhoneRegisterOne.instance.finish();
                }
                if (UserCommonLogin.instance != null) {
                    UserCommonLogin.instance.finish();
                }
            } else {
                if (message != null && !"".equals(message)) {
                    ToastUtil.getInstance().show(message, activity);
                }
            }
        } else {
            activity.progressDialog.dismiss();
        }
    }
}
