/*
 * Handles the reply to the unit registration request. It decrypts json_data with CryptoUtil, reads
 * message and result from the JSON, and sends both to the handler in one Message bundle. A failed
 * request or a failed decryption sends a bundle with result "false" instead. The message and
 * result fields keep their values between replies on the same instance.
 */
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

  UnitRegisterCallback(RegisterApi registerApi, Handler handler)
  {
    this.registerApi = registerApi;
    this.handler = handler;
  }

  /**
   * Only result is put, so the handler reads a null message on this path.
   */
  public void onFail(Bundle data, int requestCode)
  {
    // The handler closes the progress of the register screen on a "false" result.
    Bundle bundle = new Bundle();
    bundle.putString("result", "false");
    Message msg = new Message();
    msg.setData(bundle);
    this.handler.sendMessage(msg);
  }

  public void onSuccess(Bundle data, int requestCode)
  {
    // 623 is the code registerUnit passes to fetchAsync; replies with any other code are ignored.
    if (requestCode == 623)
    {
      String encrypted = data.getString("json_data").trim();
      System.out.println("单位用户注册接口json=++++++" + encrypted);
      String json = null;
      new CryptoUtil();
      try
      {
        json = CryptoUtil.decrypt(encrypted, "");
      }
      catch (Exception e)
      {
        e.printStackTrace();
        onFail(data, requestCode);
        return;
      }
      System.out.println("" + json);
      // equals is called on the literal, so a null json is tested without throwing and is then
      // skipped by the null check.
      if ((!"".equals(json)) && (json != null))
      {
        try
        {
          JSONObject root = new JSONObject(json);
          // isNull is true for both a missing key and a JSON null, so either case leaves the field
          // at its previous value, which is null on the first reply.
          if (!root.isNull("message"))
            this.message = root.getString("message");
          if (!root.isNull("result"))
            this.result = root.getString("result");
          System.out.println("message=+-=" + this.message);
          System.out.println("result=+-=" + this.result);
          Bundle bundle = new Bundle();
          bundle.putString("message", this.message);
          bundle.putString("result", this.result);
          Message msg = new Message();
          msg.setData(bundle);
          this.handler.sendMessage(msg);
        }
        catch (JSONException e)
        {
          e.printStackTrace();
        }
      }
    }
  }
}
