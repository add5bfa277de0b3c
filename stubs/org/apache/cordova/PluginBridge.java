// Small replacement for Apache Cordova's JavaScript bridge and plugin registry (Android framework),
// written for this app.
package org.apache.cordova;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Connects the plugins to a {@link WebView}. Plugins are registered by service name with
 * {@link #register}; the page calls {@code cordova.exec(success, fail, service, action, args)}
 * (defined by {@link #JS_API}, installed with {@link #injectJsApi}), which reaches {@link #exec}
 * through {@code addJavascriptInterface}. Each call runs on the main thread, and the answer is
 * sent back with {@code cordova.callbackFromNative(callbackId, ok, payload)}.
 *
 * <p>The host activity must forward {@code onActivityResult} to {@link #onActivityResult}.
 */
public class PluginBridge {

    /** Name under which the bridge is visible to the page. */
    public static final String JS_NAME = "cordovaNative";

    /** Page side of the bridge: {@code cordova.exec} and {@code cordova.callbackFromNative}. */
    public static final String JS_API =
            "(function(c){if(c.exec)return;var n=0,cbs={};"
            + "c.exec=function(s,f,service,action,args){var id=service+(++n);"
            + "cbs[id]={s:s,f:f};window." + JS_NAME + ".exec(service,action,id,JSON.stringify(args||[]));};"
            + "c.callbackFromNative=function(id,ok,payload){var cb=cbs[id];if(!cb)return;delete cbs[id];"
            + "var fn=ok?cb.s:cb.f;if(typeof fn==='function')fn(payload);};"
            + "})(window.cordova=window.cordova||{});";

    private final Activity activity;
    private final WebView webView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, CordovaPlugin> plugins = new HashMap<String, CordovaPlugin>();
    private final CordovaInterface host = new Host();
    private CordovaPlugin pendingResultPlugin;

    public PluginBridge(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, JS_NAME);
    }

    /** Makes {@code plugin} answer calls to {@code service}. */
    public void register(String service, CordovaPlugin plugin) {
        plugin.cordova = host;
        synchronized (plugins) {
            plugins.put(service, plugin);
        }
    }

    /** Defines {@code cordova.exec} in the current page; call it once the page has loaded. */
    public void injectJsApi() {
        runJs(JS_API);
    }

    /** Entry point used by the page's {@code cordova.exec}. */
    @JavascriptInterface
    public void exec(final String service, final String action, final String callbackId,
            final String argsJson) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                dispatch(service, action, callbackId, argsJson);
            }
        });
    }

    private void dispatch(String service, String action, String callbackId, String argsJson) {
        CallbackContext callback = new CallbackContext(callbackId, this);
        CordovaPlugin plugin;
        synchronized (plugins) {
            plugin = plugins.get(service);
        }
        if (plugin == null) {
            callback.error("No plugin registered for service " + service);
            return;
        }
        try {
            JSONArray args = argsJson == null || argsJson.length() == 0
                    ? new JSONArray() : new JSONArray(argsJson);
            if (!plugin.execute(action, args, callback)) {
                callback.error("Unknown action " + action + " of service " + service);
            }
        } catch (JSONException e) {
            callback.error("JSON error: " + e.getMessage());
        }
    }

    /** Passes an activity result to the plugin that asked for it, if any. */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        CordovaPlugin plugin = pendingResultPlugin;
        pendingResultPlugin = null;
        if (plugin != null) {
            plugin.onActivityResult(requestCode, resultCode, intent);
        }
    }

    void sendResult(String callbackId, boolean ok, String jsonPayload) {
        runJs("window.cordova&&cordova.callbackFromNative&&cordova.callbackFromNative("
                + JSONObject.quote(callbackId) + "," + ok + "," + jsonPayload + ");");
    }

    private void runJs(final String script) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= 19) {
                    webView.evaluateJavascript(script, null);
                } else {
                    webView.loadUrl("javascript:" + script);
                }
            }
        });
    }

    private class Host implements CordovaInterface {
        @Override
        public Activity getActivity() {
            return activity;
        }

        @Override
        public void startActivityForResult(CordovaPlugin plugin, Intent intent, int requestCode) {
            pendingResultPlugin = plugin;
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
