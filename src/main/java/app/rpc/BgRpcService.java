/*
 * Singleton RpcService backed by background proxies from an RpcFactory. upload runs the proxy call
 * on a new thread, and the caller blocks while polling the static lastResult that BgUploadTask
 * fills in. isSuccess sends compressed data through the status proxy and reads the boolean
 * "success" from the JSON reply.
 */
package app.rpc;

import android.content.Context;

import app.encode.StringHelper;
import app.log.ErrorLogger;
import app.service.status.StatusRpc;
import app.service.upload.UploadRpc;
import app.service.upload.request.UploadRequest;
import app.service.upload.response.UploadResponse;

import com.alipay.mobile.common.rpc.RpcFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class BgRpcService
  implements RpcService
{
  private static final String TAG = "b.a.a.g.e";
  static UploadResponse lastResult;
  private static BgRpcService instance;
  private Context context;
  private RpcFactory rpcFactory;
  StatusRpc statusProxy = null;
  UploadRpc uploadProxy = null;
  
  private BgRpcService(Context context)
  {
    this.context = context;
    this.rpcFactory = new RpcFactory(new BgRpcConfig(this));
    this.rpcFactory.setContext(context);
    try
    {
      this.statusProxy = ((StatusRpc)this.rpcFactory.getBgRpcProxy(StatusRpc.class));
      this.uploadProxy = ((UploadRpc)this.rpcFactory.getBgRpcProxy(UploadRpc.class));
      return;
    }
    catch (Exception e)
    {
      // Creation errors are only logged, leaving the proxy fields null; the instance is still
      // cached and returned.
      ErrorLogger.log(context, e);
    }
  }
  
  public static synchronized BgRpcService getInstance(Context context)
  {
    // The first context passed is kept for the life of the process, and later contexts are
    // ignored.
    if (instance == null) {
      instance = new BgRpcService(context);
    }
    return instance;
  }
  
  @Override
  public final UploadResponse upload(UploadRequest request)
  {
    if (this.uploadProxy != null) {
      try
      {
        // Cleared before the thread starts, so the loop below waits for this call's own result.
        lastResult = null;
        new Thread(new BgUploadTask(this, request)).start();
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
    // If the wait runs out, this is still null.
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
        // Any exception from the call leaves response null, which makes the method return false.
        response = proxy.sendStatus(StringHelper.compressAndEncode(data));
      }
      catch (Exception e) {}
      if (!StringHelper.isBlank(response)) {
        try
        {
          // get throws JSONException when "success" is missing; that is logged and the result
          // stays false. For example, {"success":true} gives true.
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
