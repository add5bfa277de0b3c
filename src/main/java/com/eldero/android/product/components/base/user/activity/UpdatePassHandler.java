/*
 * Handles the reply types of the password-update flow for UserCommonUpdatePass. A successful
 * TYPE_UPDATE_INFO reply shows a success toast and logs in again with loginId and newPassword. The
 * TYPE_LOGIN reply that follows saves the user, marks the session logged in, runs the post-login
 * hook, optionally opens a target screen, and finishes this screen and up to three earlier account
 * screens. A TYPE_RESET_PASSWORD reply controls the send-code button and the shared countdown
 * timer. Any other type only dismisses the progress dialog.
 */
package com.eldero.android.product.components.base.user.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.common.util.ClickUtils;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.components.account.login.request.UserInfo;
import com.eldero.android.product.components.account.login.request.UserManager;

class UpdatePassHandler extends Handler {

    final UserCommonUpdatePass activity;

    UpdatePassHandler(UserCommonUpdatePass context) {
        activity = context;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == UserManager.TYPE_UPDATE_INFO) {

            Bundle resultData = (Bundle) msg.obj;
            if (resultData != null) {
                String result = resultData.getString("result");
                String message = resultData.getString("message");
                if ("true".equals(result)) {
                    ToastUtil.getInstance().show("修改密码成功",BaseActivity.context);
                    // The dialog is not dismissed on this success path; it stays up until the
                    // login reply arrives.
                    activity.userRequest.login(activity.loginId, activity.newPassword, "1");
                } else {
                    activity.progressDialog.dismiss();
                    if (message != null && !"".equals(message)) {
                        ToastUtil.getInstance().show(message, activity);
                    }
                }
            }

        } else if (msg.what == UserManager.TYPE_RESET_PASSWORD) {

            // Unlike the other replies, msg.obj is cast to String here, so posting a Bundle with
            // this type would throw ClassCastException.
            String result = (String) msg.obj;
            activity.progressDialog.dismiss();

            if ("true".equals(result)) {
                // code sent: lock the button until the countdown ends
                activity.sendCodeButton.setTextColor(Color.parseColor("#C8CED4"));
                activity.sendCodeButton.setEnabled(false);
                activity.sendCodeButton.setBackgroundResource(R.drawable.user_sendcode_btn_unclickable_selector);
                // codeTimer is a static field of UserCommonUpdatePass, so it must have been
                // created before this reply arrives or this call throws.
                UserCommonUpdatePass.codeTimer.start();
            } else {
                // Only the button is re-enabled, so the user can retry at once without waiting for
                // a countdown.
                activity.sendCodeButton.setEnabled(true);
                ToastUtil.getInstance()
                        .show(activity.getString(R.string.user_gain_code_fail), activity);
            }

        } else if (msg.what == UserManager.TYPE_LOGIN) {

            activity.progressDialog.dismiss();

            Bundle resultData = (Bundle) msg.obj;
            String result = resultData.getString("result");
            String message = resultData.getString("message");

            UserInfo userInfo = new UserInfo();
            userInfo = (UserInfo) resultData.getSerializable("userInfoEntity");

            if ("true".equals(result)) {
                activity.userRequest.saveUser(userInfo);
                UserManager.loggedIn = true;

                new ClickUtils().afterLogin(activity);

                if (activity.targetName != null
                        && !"".equals(activity.targetName)) {
                    Intent intent = new Intent();
                    // Unlike the other handlers, this one attaches no tragetBundle extra to the
                    // intent.
                    intent.setComponent(new ComponentName(activity
                            .getPackageName(), new String(activity.targetName)));
                    activity.startActivity(intent);
                }
                activity.finish();
                // Each static instance is checked for null, so a screen whose field was never set
                // is simply skipped.
                if (UserPhoneRegisterOne.instance != null) {
                    UserPhoneRegisterOne.instance.finish();
                }
                if (UserPhoneLogin.instance != null) {
                    UserPhoneLogin.instance.finish();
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
