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

  SmsStateHandler(RsRegisterActivity paramRsRegisterActivity)
  {
    this.activity = paramRsRegisterActivity;
  }

  public void handleMessage(Message paramMessage)
  {
    Bundle localBundle = paramMessage.getData();
    this.activity.message = localBundle.getString("message");
    this.activity.result = localBundle.getString("result");
    this.activity.opError = localBundle.getString("op_error");
    this.activity.opState = localBundle.getString("op_state");
    this.activity.personalVerifyCode = this.activity.result;
    LogUtil.d("" + this.activity.result + "op_state" + this.activity.opState);
    if ("1".equals(this.activity.opState))
    {
      this.activity.dismissProgress();
      this.activity.getCodeTimer.start();
    }
    else if ("0".equals(this.activity.opState))
    {
      this.activity.dismissProgress();
      Toast.makeText(BaseActivity.appContext, this.activity.message, 0).show();
    }
  }
}
