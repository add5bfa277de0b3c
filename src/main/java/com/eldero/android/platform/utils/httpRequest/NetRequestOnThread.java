/*
 * Sends GET and POST requests through the loopj AsyncHttpClient library. It reports each outcome
 * to a NetRequestListener as a Bundle that holds, under Constant.JSON_BACK, either the response
 * text or an error marker, together with the caller's requestCode. A static client is created
 * lazily on the first call and serves every GET request. cancleRequest acts on that same static
 * client. The onStart, onCancel, onFinish and onRetry overrides only defer to the library's
 * default handling.
 */
package com.eldero.android.platform.utils.httpRequest;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.eldero.android.platform.config.Constant;
import com.eldero.android.platform.utils.NetStateUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.Map;

import org.apache.http.Header;

public class NetRequestOnThread {
    /**
     * Created on the first GET or POST call and then kept for the whole process; GET requests run
     * on it and cancleRequest cancels through it.
     */
    private static AsyncHttpClient client;

    /**
     * requestCode is passed back unchanged in every callback, so one listener can tell several
     * concurrent requests apart.
     */
    public static void getRequestOnThread(String url, final int requestCode, final NetRequestListener netRequestListener) {
        if (client == null) {
            client = new AsyncHttpClient();
        }
        client.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] data) {
                // The body is decoded with the platform default charset; a null body stays null,
                // so the emptiness check below covers both a missing and a zero-length reply.
                String jsonBack = data == null ? null : new String(data);
                Bundle bundle = new Bundle();
                // A successful status with an empty body is reported through onFail with
                // SERVER_ERROR, so onSuccess only ever receives non-empty text; for example, a 200
                // reply with zero bytes ends in onFail.
                if (TextUtils.isEmpty(jsonBack)) {
                    bundle.putString(Constant.JSON_BACK, Constant.SERVER_ERROR);
                    netRequestListener.onFail(bundle, requestCode);
                } else {
                    bundle.putString(Constant.JSON_BACK, jsonBack);
                    netRequestListener.onSuccess(bundle, requestCode);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] data, Throwable throwable) {
                Bundle bundle = new Bundle();
                // The failure marker depends only on device connectivity, not on statusCode: with
                // no network the listener gets BAD_NetWork, otherwise SERVER_ERROR, so a 404 on a
                // working connection is reported as SERVER_ERROR.
                if (!NetStateUtil.NetworkIsAvailable(Constant.context)) {
                    bundle.putString(Constant.JSON_BACK, Constant.BAD_NetWork);
                    netRequestListener.onFail(bundle, requestCode);
                } else {
                    bundle.putString(Constant.JSON_BACK, Constant.SERVER_ERROR);
                    netRequestListener.onFail(bundle, requestCode);
                }

                Log.i("sa", "request onFailure");
                // Logs the cause and message of the throwable passed to this callback.
                Log.i("sa", "throwable-->" + throwable.getCause() + "--" + throwable.getMessage());

            }

            @Override
            public void onCancel() {
                super.onCancel();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onRetry(int retryNo) {
                super.onRetry(retryNo);
            }
        });
    }

    /**
     * paramsMap is wrapped in RequestParams, so each entry is sent as one request parameter.
     */
    public static void postRequestOnThread(String url, Map<String, String> paramsMap, final int requestCode, final NetRequestListener netRequestListener) {
        if (client == null) {
            client = new AsyncHttpClient();
        }
        // Posts go through their own client instance, not the shared one
        AsyncHttpClient client = new AsyncHttpClient();

        client.post(url, new RequestParams(paramsMap),
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] data) {
                        String jsonBack = data == null ? null : new String(data);
                        Bundle bundle = new Bundle();
                        // Same rule as for GET: an empty reply counts as a server error rather
                        // than a success.
                        if (TextUtils.isEmpty(jsonBack)) {
                            bundle.putString(Constant.JSON_BACK, Constant.SERVER_ERROR);
                            netRequestListener.onFail(bundle, requestCode);
                        } else {
                            bundle.putString(Constant.JSON_BACK, jsonBack);
                            netRequestListener.onSuccess(bundle, requestCode);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] data, Throwable throwable) {
                        Bundle bundle = new Bundle();
                        // Marker choice matches the GET handler, but no log lines are written
                        // here.
                        if (!NetStateUtil.NetworkIsAvailable(Constant.context)) {
                            bundle.putString(Constant.JSON_BACK, Constant.BAD_NetWork);
                            netRequestListener.onFail(bundle, requestCode);
                        } else {
                            bundle.putString(Constant.JSON_BACK, Constant.SERVER_ERROR);
                            netRequestListener.onFail(bundle, requestCode);
                        }
                    }

                    @Override
                    public void onCancel() {
                        super.onCancel();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onRetry(int retryNo) {
                        super.onRetry(retryNo);
                    }
                });
    }

    /**
     * Passing true lets the library interrupt requests that are already running; if no request has
     * ever been made, client is null and nothing happens.
     */
    public static void cancleRequest() {
        if (client != null) {
            client.cancelAllRequests(true);
        }
    }
}
