/*
 * Drives the phone password-update screen through three server replies, told apart by msg.what. A
 * verification-code reply starts the resend timer or re-enables the send button. An update reply
 * either logs in with the new password or shows the error. A login reply saves the user, marks the
 * session, opens an optional target, and finishes this screen along with any open registration and
 * login screens. The progress dialog stays up between a successful update and the login that
 * follows.
 */
package com.eldero.android.product.components.base.user.activity;

import android.app.Activity;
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

class PhoneUpdatePassResultHandler extends Handler {
    final UserPhoneUpdatePass pass;

    PhoneUpdatePassResultHandler(UserPhoneUpdatePass userPhoneUpdatePass) {
        pass = userPhoneUpdatePass;
    }

    @Override
    public void handleMessage(Message msg) {
        // A null Bundle returns at once, without dismissing the progress dialog.
        if (msg.what == UserManager.TYPE_UPDATE_INFO) {
            Bundle bundle = (Bundle) msg.obj;
            if (null == bundle) {
                return;
            }
            String result = bundle.getString("result");
            String message = bundle.getString("message");
            if ("true".equals(result)) {
                ToastUtil.getInstance().show("修改密码成功", BaseActivity.currentContext);
                // The dialog is not dismissed on this path; the TYPE_LOGIN branch below dismisses
                // it. The string "1" is passed as the third login argument.
                pass.requestHelper.login(pass.phone, pass.password, "1");
            } else {
                pass.progressDialog.dismiss();
                if (null != message && !"".equals(message)) {
                    ToastUtil.getInstance().show(message, pass);
                }
            }
        } else if (msg.what == UserManager.TYPE_VERIFY_CODE) {
            String result = (String) msg.obj;
            pass.progressDialog.dismiss();
            if ("true".equals(result)) {
                // On success the send button is greyed out, disabled and given the unclickable
                // background before codeTimer starts.
                pass.sendCodeButton.setTextColor(Color.parseColor("#C8CED4"));
                pass.sendCodeButton.setEnabled(false);
                pass.sendCodeButton.setBackgroundResource(R.drawable.user_sendcode_btn_unclickable_selector);
                pass.codeTimer.start();
            } else {
                // On failure the button is re-enabled so another code can be requested.
                pass.sendCodeButton.setEnabled(true);
                ToastUtil.getInstance().show(pass.getString(R.string.user_gain_code_fail), pass);
            }
        } else if (msg.what == UserManager.TYPE_LOGIN) {
            pass.progressDialog.dismiss();
            Bundle bundle = (Bundle) msg.obj;
            String result = bundle.getString("result");
            String message = bundle.getString("message");
            UserInfo userInfo = new UserInfo();
            userInfo = (UserInfo) (bundle.getSerializable("userInfoEntity"));
            if ("true".equals(result)) {
                // Only a result of exactly "true" is treated as success here.
                pass.requestHelper.saveUser(userInfo);
                UserManager.loggedIn = true;
                new ClickUtils().onLoginSuccess(pass);
                if (null != pass.targetName && !"".equals(pass.targetName)) {//intent跳转
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(pass.getPackageName(), new String(pass.targetName)));
                    // Unlike PhoneLoginResultHandler, no tragetBundle extra is attached to this
                    // intent.
                    pass.startActivity(intent);
                }
                pass.finish();
                // The static instance fields let this handler close the registration and login
                // screens as well; each is finished only when it is non-null.
                Activity activity;
                if (UserPhoneRegisterOne.instance != null) {
                    activity = UserPhoneRegisterOne.instance;
                    activity.finish();
                }
                if (UserPhoneLogin.instance != null) {
                    activity = UserPhoneLogin.instance;
                    activity.finish();
                }
            } else {
                // On a failed login the dialog has already been dismissed and this screen stays
                // open.
                if (null != message && !"".equals(message)) {
                    ToastUtil.getInstance().show(message, pass);
                }
            }
        } else {
            // Any other message type only dismisses the dialog.
            pass.progressDialog.dismiss();
        }
    }
}
