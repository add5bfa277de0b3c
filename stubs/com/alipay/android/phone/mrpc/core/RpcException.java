/*
 * Stand-in for Alipay's mobile RPC error, written for this app: thrown (unchecked) by the
 * stand-in proxies when a call cannot be made or the gateway answers with an error.
 */
package com.alipay.android.phone.mrpc.core;

public class RpcException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final int code;

    public RpcException(int code, String message) {
        super(message);
        this.code = code;
    }

    public RpcException(String message, Throwable cause) {
        super(message, cause);
        this.code = 0;
    }

    /** The gateway's HTTP status, or 0 when no answer came. */
    public int getCode() {
        return code;
    }
}
