/*
 * Applies the outcome of a registration request to RsRegisterActivity. It copies the message and
 * result strings from the message's Bundle onto the activity. On "true" or "false" it dismisses
 * progress and shows a toast. Any other result, including null, updates only those two fields and
 * leaves progress shown.
 */
package com.eldero.android.product.custom.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.eldero.android.product.BaseActivity;

class RegisterHandler extends Handler {
    final RsRegisterActivity activity;

    RegisterHandler(RsRegisterActivity act) {
        activity = act;
    }


    @Override
    public void handleMessage(Message msg) {

        Bundle data = msg.getData();
        activity.resultMessage = data.getString("message");
        activity.responseResult = data.getString("result");
        if ("true".equals(activity.responseResult)) {
            activity.dismissProgress();
            Toast.makeText(BaseActivity.instance, activity.resultMessage, Toast.LENGTH_SHORT).show();
            // Only on success are the pending personal and organization values copied into the
            // saved ones.
            activity.savedPersonal = activity.pendingPersonal;
            activity.savedOrgan = activity.pendingOrgan;
        } else if ("false".equals(activity.responseResult)) {
            activity.dismissProgress();
            // With no server message, an empty toast is shown.
            if (!TextUtils.isEmpty(activity.resultMessage)) {
                Toast.makeText(BaseActivity.instance, activity.resultMessage, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(BaseActivity.instance, "", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
