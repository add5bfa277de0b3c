/*
 * Parses a client's JSON call request into a "call" message and runs a ToastTask for it on the
 * main thread. When the request cannot be handled, it replies through the shared callback with an
 * error code. dispatch checks clientId and func first. It then runs the task inline if already on
 * the main looper, or posts it to a Handler otherwise. sendCallback wraps an error code's ordinal
 * in a "callback" message. The tasks read the context and callback fields.
 */
package app.bridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class BridgeDispatcher
{
  Context context;
  BridgeCallback callback;
  
  public BridgeDispatcher(Context context, BridgeCallback callback)
  {
    this.context = context;
    this.callback = callback;
  }
  
  public final void dispatch(String json)
  {
    String clientId = null;
    try
    {
      // getString and getJSONObject throw JSONException when a key is missing, and that lands in
      // the catch below.
      JSONObject request = new JSONObject(json);
      clientId = request.getString("clientId");
      if (TextUtils.isEmpty(clientId)) {
        return;
      }
      JSONObject rawParam = request.getJSONObject("param");
      JSONObject param = rawParam;
      if (!(rawParam instanceof JSONObject)) {
        param = null;
      }
      String func = request.getString("func");
      String bundleName = request.getString("bundleName");
      BridgeMessage message = new BridgeMessage("call");
      message.bundleName = bundleName;
      message.func = func;
      message.param = param;
      message.clientId = clientId;
      if (TextUtils.isEmpty(message.func))
      {
        // An empty func is answered with INVALID_PARAMETER, ordinal 2, and no task runs.
        sendCallback(message.clientId, BridgeMessage.ErrorCode.INVALID_PARAMETER);
        return;
      }
      Runnable task = new ToastTask(this, message);
      // Run right away on the main thread, otherwise post to it.
      if (Looper.getMainLooper() == Looper.myLooper())
      {
        task.run();
        return;
      }
      new Handler(Looper.getMainLooper()).post(task);
      return;
    }
    catch (Exception e)
    {
      // A failure before clientId was read gets no reply, because there is no client to address.
      if (!TextUtils.isEmpty(clientId)) {
        try
        {
          sendCallback(clientId, BridgeMessage.ErrorCode.RUNTIME_ERROR);
        }
        catch (JSONException ignored) {}
      }
    }
  }
  
  final void sendCallback(String clientId, BridgeMessage.ErrorCode errorCode)
    throws JSONException
  {
    if (TextUtils.isEmpty(clientId)) {
      return;
    }
    JSONObject result = new JSONObject();
    result.put("error", errorCode.ordinal());
    BridgeMessage message = new BridgeMessage("callback");
    message.param = result;
    message.clientId = clientId;
    this.callback.send(message);
  }
}
