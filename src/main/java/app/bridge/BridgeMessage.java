/*
 * Holds one bridge message: the client, the target function and bundle, a JSON parameter and a
 * type such as "call" or "callback". toJson serializes all of these except bundleName.
 */
package app.bridge;

import org.json.JSONException;
import org.json.JSONObject;

public final class BridgeMessage
{
  String clientId;
  String bundleName;
  String func;
  JSONObject param;
  private boolean enable = false;
  private String msgType;
  
  public BridgeMessage(String msgType)
  {
    this.msgType = msgType;
  }
  
  public final String toJson()
    throws JSONException
  {
    JSONObject json = new JSONObject();
    json.put("clientId", this.clientId);
    json.put("func", this.func);
    json.put("param", this.param);
    json.put("msgType", this.msgType);
    return json.toString();
  }
  
  public static enum ErrorCode
  {
    /**
     * sendCallback sends the ordinal, so reordering these constants changes the numbers clients
     * receive; RUNTIME_ERROR is 3.
     */
    NONE_ERROR,  FUNCTION_NOT_FOUND,  INVALID_PARAMETER,  RUNTIME_ERROR,  NONE_PERMISS;
  }
}
