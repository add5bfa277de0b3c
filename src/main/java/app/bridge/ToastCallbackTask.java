/*
 * Timer task that acknowledges a shown toast. When it fires, it sends the original client a
 * "callback" message whose param is {"toastCallBack":"true"}, through the dispatcher's callback.
 */
package app.bridge;

import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

final class ToastCallbackTask
  extends TimerTask
{
  final BridgeDispatcher owner;
  final BridgeMessage message;
  
  ToastCallbackTask(BridgeDispatcher owner, BridgeMessage message)
  {
    this.owner = owner;
    this.message = message;
  }
  
  @Override
  public final void run()
  {
    JSONObject result = new JSONObject();
    try
    {
      result.put("toastCallBack", "true");
    }
    catch (JSONException e) {}
    BridgeMessage callbackMessage = new BridgeMessage("callback");
    callbackMessage.clientId = this.message.clientId;
    callbackMessage.param = result;
    this.owner.callback.send(callbackMessage);
  }
}
