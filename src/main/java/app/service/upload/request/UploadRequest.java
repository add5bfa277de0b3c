/*
 * A mutable carrier with one public field, which the caller fills before calling upload.
 */
package app.service.upload.request;

/**
 * The data handed to UploadRpc.upload.
 */
public class UploadRequest
{
  public String data;
}
