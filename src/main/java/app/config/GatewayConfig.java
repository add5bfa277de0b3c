/*
 * A mutable static address that RpcExecutor reads on every send, so it must be set before the
 * first one.
 */
package app.config;

/**
 * The mobile gateway the rpc clients post to. The code names no address: the start and the tests
 * set it (to the stand-in server's gateway interface).
 */
public final class GatewayConfig {
    public static String gatewayUrl = null;
}
