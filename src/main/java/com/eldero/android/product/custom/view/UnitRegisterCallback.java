package com.eldero.android.product.custom.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.common.util.CryptoUtil;

import org.json.JSONException;
import org.json.JSONObject;

class UnitRegisterCallback
  implements RequestCallback
{
  String message;
  String result;
  final RegisterApi registerApi;
  final Handler handler;

  UnitRegisterCallback(RegisterApi paramRegisterApi, Handler paramHandler)
  {
    this.registerApi = paramRegisterApi;
    this.handler = paramHandler;
  }

  public void onFail(Bundle paramBundle, int paramInt)
  {
  }

  public void onSuccess(Bundle paramBundle, int paramInt)
  {
    if (paramInt == 623)
    {
      String str1 = paramBundle.getString("json_data").trim();
      System.out.println("单位用户注册接口json=++++++" + str1);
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
      System.out.println("" + str2);
      if ((!"".equals(str2)) && (str2 != null))
      {
        try
        {
          JSONObject localJSONObject = new JSONObject(str2);
          if (!localJSONObject.isNull("message"))
            this.message = localJSONObject.getString("message");
          if (!localJSONObject.isNull("result"))
            this.result = localJSONObject.getString("result");
          System.out.println("message=+-=" + this.message);
          System.out.println("result=+-=" + this.result);
          Bundle localBundle = new Bundle();
          localBundle.putString("message", this.message);
          localBundle.putString("result", this.result);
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
