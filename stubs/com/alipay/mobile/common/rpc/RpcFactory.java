/*
 * Stand-in for Alipay's mobile RPC factory (com.alipay.mobile.common.rpc), written for this app:
 * getBgRpcProxy(interface) returns a proxy whose calls go, as JSON over HttpURLConnection, to the
 * gateway URL set with RpcFactory.setGatewayUrl(String) (the start and tests set it to the
 * stand-in server; the app's Config carries no address). The URL is read at each call, and the
 * call is made by com.alipay.android.phone.mrpc.core.DefaultRpcClient: same request and answer
 * forms, same RpcException (unchecked) when no URL is set, the connection fails or the gateway
 * answers with an error status.
 */
package com.alipay.mobile.common.rpc;

import android.content.Context;

import com.alipay.android.phone.mrpc.core.DefaultRpcClient;
import com.alipay.android.phone.mrpc.core.RpcException;
import com.alipay.android.phone.mrpc.core.RpcParams;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class RpcFactory {

    private static volatile String gatewayUrl;

    private final Config config;
    private Context context;

    public RpcFactory(Config config) {
        this.config = config;
    }

    /** The gateway every background proxy posts to; set by the start and tests. */
    public static void setGatewayUrl(String url) {
        gatewayUrl = url;
    }

    public static String getGatewayUrl() {
        return gatewayUrl;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public <T> T getBgRpcProxy(final Class<T> service) {
        if (service == null || !service.isInterface()) {
            throw new IllegalArgumentException("RPC proxy needs an interface, got " + service);
        }
        InvocationHandler handler = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    switch (method.getName()) {
                        case "equals":
                            return proxy == args[0];
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        default:
                            return "BgRpcProxy(" + service.getName() + " @ " + gatewayUrl + ")";
                    }
                }
                String url = gatewayUrl;
                if (url == null || url.trim().length() == 0) {
                    throw new RpcException(0, "RPC " + service.getSimpleName() + "."
                            + method.getName() + ": no gateway URL set (RpcFactory.setGatewayUrl)");
                }
                RpcParams params = new RpcParams();
                params.setGwUrl(url);
                T target = new DefaultRpcClient(context).getRpcProxy(service, params);
                try {
                    return method.invoke(target, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
        };
        return service.cast(Proxy.newProxyInstance(service.getClassLoader(),
                new Class<?>[] {service}, handler));
    }
}
