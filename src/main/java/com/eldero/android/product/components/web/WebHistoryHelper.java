/*
 * Works in two steps. injectGoBackScript replaces window.history.go in the loaded page with a
 * navigation to a marker URL ending in "#<index>". handleGoBackUrl takes a URL the WebView is
 * about to load, recognises that marker, and performs the step on the WebView's own history. When
 * the step is not possible, it runs the supplied fallback instead.
 */
package com.eldero.android.product.components.web;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebView;

/**
 * 拦截页面中 window.history.go() 的调用，改由 {@link WebView} 自身前进或回退
 */
public class WebHistoryHelper {
    @NonNull
    private WebView webView;
    @Nullable
    private Runnable fallbackAction;

    @SuppressLint("SetJavaScriptEnabled")
    public WebHistoryHelper(@NonNull WebView webView, @Nullable Runnable fallbackAction) {
        this.webView = webView;
        this.fallbackAction = fallbackAction;
        // JavaScript must be enabled for the "javascript:" URL in injectGoBackScript to run.
        this.webView.getSettings().setJavaScriptEnabled(true);
    }

    public void injectGoBackScript(String url) {
        // The override lives in the current document's script context, so it has to be injected
        // again after each new page loads.
        webView.loadUrl("javascript:(function(){" +
                "window.history.go = function(index){" +
                "window.location.href='/CONSTANTS_GO_BACK#'+index;" +
                "}" +
                "})()");
    }

    public void handleGoBackUrl(String url) {
        //处理JS的history.go()回调
        if (!TextUtils.isEmpty(url) && url.contains("/CONSTANTS_GO_BACK#")) {
            int index = -1;
            try {
                // "/CONSTANTS_GO_BACK#-2" yields -2, two steps back. A missing or non-numeric part
                // after '#' leaves index at -1, which is a single step back.
                index = Integer.parseInt(url.split("#")[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (webView.canGoBackOrForward(index)) {
                webView.goBackOrForward(index);
            } else {
                // Reached when the history is too short, for example a -1 on the first page;
                // nothing happens if no fallback was given.
                if (fallbackAction != null) {
                    fallbackAction.run();
                }
            }
        }
    }
}
