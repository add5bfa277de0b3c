/*
 * Handles the reply to a verification-code request from the first phone-registration step. On a
 * "true" result it opens the next step: the password-update screen when accountNum is non-empty,
 * otherwise the second registration screen. It passes on the phone number, target name and target
 * bundle. Any other result shows a failure toast.
 */
package com.eldero.android.product.components.base.user.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.components.account.login.request.UserManager;

class PhoneRegisterCodeHandler extends Handler {
    final UserPhoneRegisterOne one;

    PhoneRegisterCodeHandler(UserPhoneRegisterOne one) {
        this.one = one;
    }

    @Override
    public void handleMessage(final Message msg) {
        // The dialog is dismissed before what is checked, so unrelated messages also close it.
        one.progressDialog.dismiss();
        if (msg.what == UserManager.TYPE_VERIFY_CODE) {
            String result = (String) msg.obj;
            if ("true".equals(result)) {
                Intent intent;
                // equals is called on the literal, so a null accountNum does not throw; it falls
                // through to the registration branch.
                if (!"".equals(one.accountNum) && null != one.accountNum) {//忘记密码
                    intent = new Intent(one, UserPhoneUpdatePass.class);
                } else {//注册
                    intent = new Intent(one, UserPhoneRegisterSecond.class);
                }
                intent.putExtra("phone", one.phoneNumber);
                // The extras use the keys tragetName and tragetBundle, and the next screen must
                // read these exact spellings.
                intent.putExtra("tragetName", one.targetName);
                intent.putExtra("tragetBundle", one.targetBundle);
                one.startActivity(intent);
            } else {
                ToastUtil.getInstance().show(one.getString(R.string.user_gain_code_fail), one);
            }
        }
    }
}
