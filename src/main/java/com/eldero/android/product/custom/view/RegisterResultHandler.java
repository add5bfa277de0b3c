/*
 * Acts on registration replies for RsRegisterActivity. It copies message and result from the
 * bundle into the activity's fields. On "true" it dismisses the progress, shows the message and
 * sets the activity's register state and flag to their success values. On "false" it dismisses the
 * progress and shows the message.
 */
package com.eldero.android.product.custom.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.eldero.android.product.BaseActivity;

class RegisterResultHandler extends Handler
{
  final RsRegisterActivity activity;

  RegisterResultHandler(RsRegisterActivity activity)
  {
    this.activity = activity;
  }

  public void handleMessage(Message msg)
  {
    Bundle data = msg.getData();
    this.activity.message = data.getString("message");
    this.activity.result = data.getString("result");
    // Any other result, including null, only updates the two activity fields and leaves the
    // progress showing.
    if ("true".equals(this.activity.result))
    {
      this.activity.dismissProgress();
      Toast.makeText(BaseActivity.appContext, this.activity.message, Toast.LENGTH_SHORT).show();
      this.activity.registerState = this.activity.registerSuccessValue;
      this.activity.registerFlag = this.activity.registerSuccessFlag;
    }
    else if ("false".equals(this.activity.result))
    {
      this.activity.dismissProgress();
      // With no message, as after a register callback's onFail, a toast with empty text is shown
      // instead.
      if (!TextUtils.isEmpty(this.activity.message))
      {
        Toast.makeText(BaseActivity.appContext, this.activity.message, Toast.LENGTH_SHORT).show();
        return;
      }
      Toast.makeText(BaseActivity.appContext, "", Toast.LENGTH_SHORT).show();
      return;
    }
  }
}
