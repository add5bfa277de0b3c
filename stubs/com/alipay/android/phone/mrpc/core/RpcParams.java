/*
 * Stand-in for Alipay's mobile RPC (mrpc) call parameters, written for this app: holds the
 * gateway URL that DefaultRpcClient posts each call to.
 */
package com.alipay.android.phone.mrpc.core;

public class RpcParams {

    private String gwUrl;

    public RpcParams() {
    }

    public void setGwUrl(String gwUrl) {
        this.gwUrl = gwUrl;
    }

    public String getGwUrl() {
        return gwUrl;
    }
}
