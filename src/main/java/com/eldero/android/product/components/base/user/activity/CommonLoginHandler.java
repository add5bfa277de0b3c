/*
 * Receives the result of a login request for UserCommonLogin and applies it to the screen. It
 * dismisses the progress dialog, shows any server message, and on success stores the user and
 * marks the session logged in. It then runs the post-login hook, opens a requested target screen
 * if there is one, and closes the login screen. It reads and writes the activity's package-visible
 * fields directly, so progressDialog, userRequest and targetName must exist before a message
 * arrives.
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

class CommonLoginHandler extends Handler {

    final UserCommonLogin activity;

    CommonLoginHandler(UserCommonLogin context) {
        activity = context;
    }

    @Override
    public void handleMessage(Message msg) {

        // Dismissed before the type check, so the dialog closes for every message, including types
        // that are otherwise ignored.
        activity.progressDialog.dismiss();

        if (msg.what == UserManager.TYPE_LOGIN) {

            Bundle resultData = (Bundle) msg.obj;
            String result  = resultData.getString("result");
            String message = resultData.getString("message");
            // Assigned even when the login failed, so userInfo holds whatever the bundle carried,
            // which is null if the key is absent.
            activity.userInfo     = (UserInfo) resultData.getSerializable("userInfoEntity");

            if (message != null && !"".equals(message)) {
                ToastUtil.getInstance().show(message, activity);
            }

            if ("true".equals(result)) {
                activity.userRequest.saveUser(activity.userInfo);
                UserManager.loggedIn = true;
                new ClickUtils().afterLogin(activity);
                // targetName is a class name inside this app's package; a null or empty name skips
                // the redirect and only finishes.
                if (activity.targetName != null && !"".equals(activity.targetName)) {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(activity.getPackageName(), new String(activity.targetName)));
                    intent.putExtra("tragetBundle",activity.targetBundle);
                    activity.startActivity(intent);
                }
                activity.finish();
            }
        }

    }

}
