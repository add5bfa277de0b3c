/*
 * One gateway call that takes an encoded status string and returns the raw JSON answer text for
 * the caller to parse.
 */
package app.service.status;

/**
 * Gateway operation that reports a piece of status data (compressed and encoded by the caller);
 * the answer is a JSON text holding a boolean "success".
 */
public interface StatusRpc
{
  public abstract String sendStatus(String data);
}
