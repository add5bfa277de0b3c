/*
 * Sends a parameter map through a new RpcExecutor for the given context and returns its string
 * result. The method is synchronized on the class, so only one call runs at a time.
 */
package app.gateway;

import android.content.Context;

import app.executor.RpcExecutor;

import java.util.Map;

public class GatewayClient
{
  public static synchronized String execute(Context context, Map<String, String> params)
  {
    RpcExecutor executor = new RpcExecutor(context);
    return executor.send(params);
  }
}
