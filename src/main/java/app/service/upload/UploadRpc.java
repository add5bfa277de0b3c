/*
 * One typed gateway call: an UploadRequest goes in and an UploadResponse comes back.
 */
package app.service.upload;

import app.service.upload.request.UploadRequest;
import app.service.upload.response.UploadResponse;

/**
 * Gateway operation that uploads the static data of a request.
 */
public interface UploadRpc
{
  public abstract UploadResponse upload(UploadRequest request);
}
