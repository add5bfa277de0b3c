/*
 * Stand-in for Alipay's mobile RPC configuration type (com.alipay.mobile.common.rpc), written for
 * this app: the app hands RpcFactory an object of this type and declares nothing in it, so it has
 * no members here. The gateway URL comes from RpcFactory.setGatewayUrl(String).
 */
package com.alipay.mobile.common.rpc;

public interface Config {
}
