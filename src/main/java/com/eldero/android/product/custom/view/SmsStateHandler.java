/*
 * Handles verification code replies for RsRegisterActivity. It copies message, result, op_error
 * and op_state into the activity and stores result as personalVerifyCode. An op_state of "1"
 * dismisses the progress and starts getCodeTimer. An op_state of "0" dismisses it and shows the
 * message.
 */
package com.eldero.android.product.custom.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.eldero.android.product.BaseActivity;

import org.xutils.common.util.LogUtil;

class SmsStateHandler extends Handler
{
  final RsRegisterActivity activity;

  SmsStateHandler(RsRegisterActivity activity)
  {
    this.activity = activity;
  }

  public void handleMessage(Message msg)
  {
    Bundle data = msg.getData();
    this.activity.message = data.getString("message");
    this.activity.result = data.getString("result");
    this.activity.opError = data.getString("op_error");
    this.activity.opState = data.getString("op_state");
    // Result is stored before op_state is checked, so personalVerifyCode is overwritten even when
    // sending failed.
    this.activity.personalVerifyCode = this.activity.result;
    LogUtil.d("" + this.activity.result + "op_state" + this.activity.opState);
    // Any other op_state, including null, leaves the progress showing.
    if ("1".equals(this.activity.opState))
    {
      this.activity.dismissProgress();
      this.activity.getCodeTimer.start();
    }
    else if ("0".equals(this.activity.opState))
    {
      this.activity.dismissProgress();
      Toast.makeText(BaseActivity.appContext, this.activity.message, Toast.LENGTH_SHORT).show();
    }
  }
}
