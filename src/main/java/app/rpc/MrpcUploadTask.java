/*
 * Runnable started by MrpcService.upload. It stores the upload proxy's response in
 * MrpcService.lastResult. On any Throwable it stores a failed response instead, so the polling
 * loop can stop.
 */
package app.rpc;

import app.log.ErrorLogger;
import app.service.upload.request.UploadRequest;
import app.service.upload.response.UploadResponse;

final class MrpcUploadTask
  implements Runnable
{
  final MrpcService owner;
  final UploadRequest request;
  
  MrpcUploadTask(MrpcService owner, UploadRequest request)
  {
    this.owner = owner;
    this.request = request;
  }
  
  @Override
  public final void run()
  {
    try
    {
      MrpcService.lastResult = this.owner.uploadProxy.upload(this.request);
      return;
    }
    catch (Throwable t)
    {
      MrpcService.lastResult = new UploadResponse();
      MrpcService.lastResult.success = false;
      // The message appends ErrorLogger.describe's text for the throwable, unlike the fixed
      // message in BgUploadTask.
      MrpcService.lastResult.message = "static data rpc upload error, " + ErrorLogger.describe(t);
    }
  }
}
