/*
 * A plain result holder. success stays false and message stays null until they are filled.
 */
package app.service.upload.response;

/**
 * The gateway's answer to an upload: whether it succeeded, and a message.
 */
public class UploadResponse
{
  public boolean success;
  public String message;
}
