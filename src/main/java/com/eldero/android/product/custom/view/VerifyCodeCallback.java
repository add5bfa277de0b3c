package com.eldero.android.product.custom.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.common.util.CryptoUtil;

import org.json.JSONException;
import org.json.JSONObject;

class VerifyCodeCallback
  implements RequestCallback
{
  String message;
  String result;
  String opError;
  String opState;
  final RegisterApi registerApi;
  final Handler handler;

  VerifyCodeCallback(RegisterApi paramRegisterApi, Handler paramHandler)
  {
    this.registerApi = paramRegisterApi;
    this.handler = paramHandler;
  }

  public void onFail(Bundle paramBundle, int paramInt)
  {
  }

  public void onSuccess(Bundle paramBundle, int paramInt)
  {
    if (paramInt == 777)
    {
      String str1 = paramBundle.getString("json_data").trim();
      System.out.println("jsrs/message.jsp+json=++++++" + str1);
      String str2 = null;
      new CryptoUtil();
      try
      {
        str2 = CryptoUtil.decrypt(str1, "");
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
      System.out.println("jsrs/message.jsp+json=+解密+=" + str2);
      if ((!"".equals(str2)) && (str2 != null))
      {
        try
        {
          JSONObject localJSONObject1 = new JSONObject(str2);
          if (!localJSONObject1.isNull("message"))
            this.message = localJSONObject1.getString("message");
          if (!localJSONObject1.isNull("result"))
            this.result = localJSONObject1.getString("result");
          if (!localJSONObject1.isNull("data"))
          {
            JSONObject localJSONObject2 = new JSONObject(localJSONObject1.getString("data"));
            if (!localJSONObject2.isNull("op_error"))
              this.opError = localJSONObject2.getString("op_error");
            if (!localJSONObject2.isNull("op_state"))
              this.opState = localJSONObject2.getString("op_state");
          }
          System.out.println("message=+-=" + this.message);
          System.out.println("result=+-=" + this.result);
          System.out.println("op_error==" + this.opError);
          System.out.println("op_state==" + this.opState);
          Bundle localBundle = new Bundle();
          localBundle.putString("result", this.result);
          localBundle.putString("message", this.message);
          localBundle.putString("op_error", this.opError);
          localBundle.putString("op_state", this.opState);
          Message localMessage = new Message();
          localMessage.setData(localBundle);
          this.handler.sendMessage(localMessage);
        }
        catch (JSONException localJSONException)
        {
          localJSONException.printStackTrace();
        }
      }
    }
  }
}
