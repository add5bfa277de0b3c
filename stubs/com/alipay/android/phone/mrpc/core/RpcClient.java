/*
 * Stand-in for Alipay's mobile RPC (mrpc) client type, written for this app: hands out a proxy
 * for an RPC interface; DefaultRpcClient is the working one (JSON over HTTP to the gateway).
 */
package com.alipay.android.phone.mrpc.core;

public abstract class RpcClient {

    public abstract <T> T getRpcProxy(Class<T> service, RpcParams params);
}
