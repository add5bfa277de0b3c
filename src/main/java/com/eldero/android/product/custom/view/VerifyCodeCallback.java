/*
 * Handles replies to the verification code request. It decrypts json_data, reads message and
 * result from the top level and op_error and op_state from the nested data object, and sends all
 * four to the handler in one bundle. The handlers tell success from failure by op_state. onFail is
 * empty, so a failed request posts nothing and the caller's progress stays up.
 */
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

  VerifyCodeCallback(RegisterApi registerApi, Handler handler)
  {
    this.registerApi = registerApi;
    this.handler = handler;
  }

  public void onFail(Bundle data, int requestCode)
  {
  }

  public void onSuccess(Bundle data, int requestCode)
  {
    // 777 is the code sendVerifyCode passes to fetchAsync; replies with any other code are
    // ignored.
    if (requestCode == 777)
    {
      String encrypted = data.getString("json_data").trim();
      System.out.println("jsrs/message.jsp+json=++++++" + encrypted);
      String json = null;
      new CryptoUtil();
      try
      {
        // If decryption throws, json stays null and the check below skips parsing, so no message
        // is sent.
        json = CryptoUtil.decrypt(encrypted, "");
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      System.out.println("jsrs/message.jsp+json=+解密+=" + json);
      if ((!"".equals(json)) && (json != null))
      {
        try
        {
          JSONObject root = new JSONObject(json);
          if (!root.isNull("message"))
            this.message = root.getString("message");
          if (!root.isNull("result"))
            this.result = root.getString("result");
          if (!root.isNull("data"))
          {
            // getString returns an object value as its JSON text, so this accepts data either as a
            // nested object or as a JSON string.
            JSONObject dataObject = new JSONObject(root.getString("data"));
            if (!dataObject.isNull("op_error"))
              this.opError = dataObject.getString("op_error");
            // Missing or JSON-null keys keep the field's previous value, which is null on the
            // first reply.
            if (!dataObject.isNull("op_state"))
              this.opState = dataObject.getString("op_state");
          }
          System.out.println("message=+-=" + this.message);
          System.out.println("result=+-=" + this.result);
          System.out.println("op_error==" + this.opError);
          System.out.println("op_state==" + this.opState);
          Bundle bundle = new Bundle();
          // All four keys are put even when null; the handlers read them back with getString and
          // get null.
          bundle.putString("result", this.result);
          bundle.putString("message", this.message);
          bundle.putString("op_error", this.opError);
          bundle.putString("op_state", this.opState);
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
