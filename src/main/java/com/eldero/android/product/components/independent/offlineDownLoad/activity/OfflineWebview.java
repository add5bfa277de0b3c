/*
 * Browser screen that opens the link passed in the "hudongurl" extra, with the "title" extra as
 * heading, in a WebView with back, forward and refresh buttons. onCreate reads the extras, sets
 * the title, then configures the WebView and loads the link, or shows a toast when the link is
 * missing. The WebView's loading and page callbacks go to OfflineWebviewBridge and
 * OfflineWebviewBridge2. The nested ProgressChromeClient and PageWebViewClient hold the
 * progress-bar, geolocation-prompt, button-image and error-page handling written against this
 * screen's views. The navigation buttons show the WebView again before moving.
 */
package com.eldero.android.product.components.independent.offlineDownLoad.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * @name：OfflineWebview.java
 * @Description:浏览器
 */
@ContentView(R.layout.offline_link_webview_content)
public class OfflineWebview extends BaseActivity implements View.OnClickListener {


    @ViewInject(R.id.back_btn)
    private RelativeLayout backBtnLayout;
    @ViewInject(R.id.top_setting_btn)
    public Button settingBtn;
    @ViewInject(R.id.title_txt)
    private TextView titleView;
    @ViewInject(R.id.webview_goback_btn)
    private ImageView goBackBtn;
    @ViewInject(R.id.webview_forword_btn)
    private ImageView forwardBtn;
    @ViewInject(R.id.webview_refresh_btn)
    private ImageView refreshBtn;
    @ViewInject(R.id.content_webview)
    private WebView webView;
    @ViewInject(R.id.webview_progress)
    private ProgressBar progressBar;
    @ViewInject(R.id.content_nodata)
    protected LinearLayout noDataLayout;
    private String title = "";
    private String url = "";
    protected boolean firstLoad = true;
    protected boolean showProgress = true;
    /**
     * Last progress value reported to ProgressChromeClient, from 0 to 100.
     */
    private int progress = 0;

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setSupportZoom(true);
        // Pinch zoom works through the built-in controls, while setDisplayZoomControls(false)
        // hides their on-screen buttons.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDefaultFontSize(17);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        // LOAD_DEFAULT uses a cached copy when it is still valid and the network otherwise.
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDatabaseEnabled(true);
        webSettings.setSavePassword(false);
        // Geolocation permissions are stored in a directory private to the app.
        String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath(dir);
        webSettings.setDomStorageEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
        webView.setLongClickable(true);
        webView.setDownloadListener(new WebDownloadListener(this));
        webView.setWebViewClient(new OfflineWebviewBridge(this));
        webView.setWebChromeClient(new OfflineWebviewBridge2(this));
        // A null or empty URL loads nothing and only shows the no-link toast; the buttons still
        // get their listeners below.
        if (url != null && !"".equals(url)) {
            webView.clearView();
            webView.loadUrl(url);
        } else {
            ToastUtil.getInstance().show(getResources().getString(R.string.article_no_link), this);
        }
        // All five controls go to onClick, which switches on the view id.
        backBtnLayout.setOnClickListener(this);
        goBackBtn.setOnClickListener(this);
        forwardBtn.setOnClickListener(this);
        refreshBtn.setOnClickListener(this);
        settingBtn.setOnClickListener(this);
    }

    /**
     * Progress, alert and geolocation handling written for this screen's WebView and progress bar.
     */
    class ProgressChromeClient extends WebChromeClient {
        /**
         * The dialog cannot be cancelled, so the callback is answered only through one of its two
         * buttons.
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // The user is asked for each request; the answer is not retained.
            new AlertDialog.Builder(OfflineWebview.this)
                    .setMessage(origin + " 请求获取您的位置信息")
                    .setCancelable(false)
                    .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .show();
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Returning false leaves the alert to the WebView's default handling.
            return false;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progress = newProgress;
            // At 100 the bar is hidden; any lower value makes it visible again and updates it, so
            // a new load shows it once more.
            if (progress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(progress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    @SuppressLint("ResourceAsColor")
    class PageWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads the link in the same view and returns true, so no outside app is launched.
            view.loadUrl(url);
            return true;
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void onPageFinished(WebView view, String url) {

            // Images reflect the history when the page ends; on the first page canGoBack is false,
            // so the nogoback image shows.
            if (webView.canGoBack()) {
                goBackBtn.setBackgroundResource(R.drawable.article_link_goback);
            } else {
                goBackBtn.setBackgroundResource(R.drawable.article_link_nogoback);
            }

            if (webView.canGoForward()) {
                forwardBtn.setBackgroundResource(R.drawable.article_link_goforword);
            } else {
                forwardBtn.setBackgroundResource(R.drawable.article_link_nogoforword);
            }

            super.onPageFinished(view, url);

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Any error replaces the page with the no-data layout; the navigation branches in
            // onClick undo this.
            webView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            // -2 is WebViewClient.ERROR_HOST_LOOKUP; only that case adds the bad-network toast.
            if (errorCode == -2) {
                Toast.makeText(OfflineWebview.this, getString(R.string.bad_net), Toast.LENGTH_SHORT).show();
            }
        }
    }


    private void initTitle() {
        titleView.setText(title);
    }

    @Override
    public void readIntentExtras() {
        // getStringExtra gives null for an absent extra; initTitle and initWebView both read these
        // fields.
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("hudongurl");
    }

    @Override
    public void onClick(View v) {
        // Each branch acts only when it can: history checks guard back and forward, and refresh
        // needs a non-empty URL.
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.webview_goback_btn:
                if (webView.canGoBack()) {
                    // Shows the WebView again, since an earlier error may have hidden it, before
                    // navigating.
                    webView.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);
                    webView.goBack(); //goBack()表示返回WebView的上一页面
                }
                break;
            case R.id.webview_forword_btn:
                if (webView.canGoForward()) {
                    webView.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);
                    webView.goForward();
                }
                break;
            case R.id.webview_refresh_btn:
                if (url != null && !"".equals(url)) {
                    webView.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);
                    // reload repeats the current page, which may differ from url after navigation.
                    webView.reload();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // readIntentExtras() must run first, because the title and URL it reads are used by both
        // following calls.
        readIntentExtras();
        initTitle();
        initWebView();
    }


    @SuppressLint("NewApi")
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pauses the WebView after the activity's own teardown.
        this.webView.onPause();
    }

}
