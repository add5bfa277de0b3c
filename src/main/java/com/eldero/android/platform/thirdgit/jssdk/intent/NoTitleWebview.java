package com.eldero.android.platform.thirdgit.jssdk.intent;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eldero.android.platform.thirdgit.jssdk.JsBridge;

import org.apache.cordova.PluginBridge;

/**
 * A full-screen web page with no title bar, showing the address in the "webviewurl" extra. Links
 * open in the same view, and back goes back through the page history before closing.
 */
public class NoTitleWebview extends Activity {

    private WebView webView;
    // The page's cordova.exec calls reach the jssdk plugins through it.
    private PluginBridge pluginBridge;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                pluginBridge.injectJsApi();
                super.onPageFinished(view, url);
            }
        });
        pluginBridge = JsBridge.attach(this, webView);
        setContentView(withBar(webView));
        String url = getIntent().getStringExtra("webviewurl");
        if (url != null && url.length() > 0) {
            webView.loadUrl(url);
        }
    }

    /** The screen's content around the page: here the page alone. */
    protected View withBar(WebView webView) {
        return webView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        pluginBridge.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
