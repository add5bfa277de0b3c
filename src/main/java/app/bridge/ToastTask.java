/*
 * Main-thread runnable that handles a "toast" call by showing a Toast with the param's content. It
 * then schedules a ToastCallbackTask on a new Timer to acknowledge it. For any other func it shows
 * nothing and sends nothing.
 */
package app.bridge;

import android.widget.Toast;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

final class ToastTask
  implements Runnable
{
  final BridgeDispatcher owner;
  final BridgeMessage message;
  
  ToastTask(BridgeDispatcher owner, BridgeMessage message)
  {
    this.owner = owner;
    this.message = message;
  }
  
  @Override
  public final void run()
  {
    BridgeDispatcher dispatcher = this.owner;
    BridgeMessage msg = this.message;
    if ((msg != null) && ("toast".equals(msg.func)))
    {
      JSONObject param = msg.param;
      String content = param.optString("content");
      // A missing or non-numeric duration makes optInt return 0, which picks the short length. For
      // example, 3000 gives 1 and 1000 gives 0.
      int duration = param.optInt("duration");
      // Toast length 1 (long) from 2500 on, else 0 (short); the same value is the callback delay in ms.
      int length = 1;
      if (duration < 2500) {
        length = 0;
      }
      Toast.makeText(dispatcher.context, content, length).show();
      new Timer().schedule(new ToastCallbackTask(dispatcher, msg), length);
    }
    BridgeMessage.ErrorCode errorCode = BridgeMessage.ErrorCode.NONE_ERROR;
    if (errorCode != BridgeMessage.ErrorCode.NONE_ERROR) {
      try
      {
        this.owner.sendCallback(this.message.clientId, errorCode);
      }
      catch (JSONException e) {}
    }
  }
}
