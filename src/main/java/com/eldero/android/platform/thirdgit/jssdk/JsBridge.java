package com.eldero.android.platform.thirdgit.jssdk;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.webkit.WebView;

import com.eldero.android.platform.thirdgit.jssdk.intent.WebviewUrlPlugin;
import com.eldero.android.platform.thirdgit.jssdk.login.LoginPlugin;
import com.eldero.android.platform.thirdgit.jssdk.share.SharePlugin;
import com.eldero.android.platform.thirdgit.jssdk.storage.StoragePlugin;
import com.eldero.android.platform.thirdgit.jssdk.video.VideoPlugin;

import org.apache.cordova.PluginBridge;

/**
 * Makes the jssdk plugins reachable from the page of a web view: a page calls
 * {@code cordova.exec(success, fail, service, action, args)} with the plugin's class name as the
 * service ("LoginPlugin", "SharePlugin", "StoragePlugin", "VideoPlugin", "WebviewUrlPlugin").
 */
public final class JsBridge {

    private JsBridge() {
    }

    /** A bridge for the web view with every plugin registered; null when no activity hosts it. */
    public static PluginBridge attach(Context context, WebView webView) {
        Activity activity = activityOf(context);
        if (activity == null) {
            return null;
        }
        PluginBridge bridge = new PluginBridge(activity, webView);
        bridge.register("LoginPlugin", new LoginPlugin());
        bridge.register("SharePlugin", new SharePlugin());
        bridge.register("StoragePlugin", new StoragePlugin());
        bridge.register("VideoPlugin", new VideoPlugin());
        bridge.register("WebviewUrlPlugin", new WebviewUrlPlugin());
        return bridge;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
