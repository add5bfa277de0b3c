/*
 * The single channel through which each reply for the page is delivered, one call per message.
 */
package app.bridge;

/**
 * Receives the messages BridgeDispatcher and its tasks send back to the page: the answers and
 * error codes, each addressed by the request's clientId.
 */
public interface BridgeCallback
{
  public abstract void send(BridgeMessage message);
}
