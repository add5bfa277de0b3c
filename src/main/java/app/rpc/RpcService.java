/*
 * Contract for both RPC back ends: upload sends a request and returns its response, and isSuccess
 * reports whether status data was accepted.
 */
package app.rpc;

import app.service.upload.request.UploadRequest;
import app.service.upload.response.UploadResponse;

public abstract interface RpcService
{
  public abstract UploadResponse upload(UploadRequest request);
  
  public abstract boolean isSuccess(String data);
}
