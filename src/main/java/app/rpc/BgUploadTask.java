/*
 * Runnable started by BgRpcService.upload. It calls the upload proxy and stores the response in
 * BgRpcService.lastResult. On any Throwable it stores a failed response with a fixed message
 * instead, so a failing call still ends the wait.
 */
package app.rpc;

import app.service.upload.request.UploadRequest;
import app.service.upload.response.UploadResponse;

final class BgUploadTask
  implements Runnable
{
  final BgRpcService owner;
  final UploadRequest request;
  
  BgUploadTask(BgRpcService owner, UploadRequest request)
  {
    this.owner = owner;
    this.request = request;
  }
  
  @Override
  public final void run()
  {
    try
    {
      BgRpcService.lastResult = this.owner.uploadProxy.upload(this.request);
      return;
    }
    catch (Throwable t)
    {
      BgRpcService.lastResult = new UploadResponse();
      BgRpcService.lastResult.success = false;
      BgRpcService.lastResult.message = "static data rpc upload error, rpc exception";
    }
  }
}
