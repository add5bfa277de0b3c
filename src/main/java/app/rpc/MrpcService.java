/*
 * Singleton RpcService that builds its proxies from a DefaultRpcClient aimed at
 * GatewayConfig.gatewayUrl. upload runs the proxy call on a new thread and blocks, polling the
 * static lastResult that MrpcUploadTask fills in. isSuccess sends compressed data through the
 * status proxy and reads the boolean "success" from the JSON reply. When proxy creation fails,
 * isSuccess returns false and upload skips the call.
 */
package app.rpc;

import android.content.Context;

import app.config.GatewayConfig;
import app.encode.StringHelper;
import app.log.ErrorLogger;
import app.service.status.StatusRpc;
import app.service.upload.UploadRpc;
import app.service.upload.request.UploadRequest;
import app.service.upload.response.UploadResponse;

import com.alipay.android.phone.mrpc.core.DefaultRpcClient;
import com.alipay.android.phone.mrpc.core.RpcClient;
import com.alipay.android.phone.mrpc.core.RpcParams;

import org.json.JSONException;
import org.json.JSONObject;

public class MrpcService
  implements RpcService
{
  private static final String TAG = "b.a.a.g.c";
  static UploadResponse lastResult;
  private static MrpcService instance;
  private Context context;
  private RpcClient client = null;
  StatusRpc statusProxy = null;
  UploadRpc uploadProxy = null;
  
  private MrpcService(Context context)
  {
    this.context = context;
    try
    {
      RpcParams rpcParams = new RpcParams();
      // The gateway URL is read once here, so later changes to GatewayConfig do not reach an
      // existing instance.
      rpcParams.setGwUrl(GatewayConfig.gatewayUrl);
      this.client = new DefaultRpcClient(context);
      this.statusProxy = ((StatusRpc)this.client.getRpcProxy(StatusRpc.class, rpcParams));
      this.uploadProxy = ((UploadRpc)this.client.getRpcProxy(UploadRpc.class, rpcParams));
      return;
    }
    catch (Exception e)
    {
      // Errors are only logged; the proxies stay null and the instance is still cached.
      ErrorLogger.log(context, e);
    }
  }
  
  public static synchronized MrpcService getInstance(Context context)
  {
    // Only the first caller's context is used, because later calls return the cached instance.
    if (instance == null) {
      instance = new MrpcService(context);
    }
    return instance;
  }
  
  @Override
  public final UploadResponse upload(UploadRequest request)
  {
    if (this.uploadProxy != null) {
      try
      {
        // Reset so that a result left over from an earlier upload does not end this wait at once.
        lastResult = null;
        new Thread(new MrpcUploadTask(this, request)).start();
        // Poll every 50 ms, for at most five minutes, until the upload thread stores a result.
        for (int i = 300000; (lastResult == null) && (i >= 0); i -= 50) {
          Thread.sleep(50L);
        }
      }
      catch (Exception e)
      {
        ErrorLogger.log(this.context, e);
      }
    }
    // Still null here if the upload thread has not stored anything before the wait ran out.
    return lastResult;
  }
  
  @Override
  public final boolean isSuccess(String data)
  {
    if (StringHelper.isBlank(data)) {
      return false;
    }
    boolean success = false;
    StatusRpc proxy = this.statusProxy;
    if (proxy != null)
    {
      String startTag = TAG;
      String response = null;
      try
      {
        // compressAndEncode returns "" when compression fails, and an exception from sendStatus
        // leaves response null, giving false.
        response = proxy.sendStatus(StringHelper.compressAndEncode(data));
      }
      catch (Exception e) {}
      if (!StringHelper.isBlank(response)) {
        try
        {
          // A missing "success" key throws JSONException, which is logged and leaves the result
          // false.
          success = ((Boolean)new JSONObject(response).get("success")).booleanValue();
        }
        catch (JSONException e)
        {
          ErrorLogger.log(this.context, e);
        }
      }
      String endTag = TAG;
    }
    return success;
  }
}
