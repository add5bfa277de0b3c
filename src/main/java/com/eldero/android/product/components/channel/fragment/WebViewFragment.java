/*
 * Shows one URL in a WebView with an optional top bar and back, forward and refresh buttons.
 * onViewCreated records whether the host is a SlideMenuActivity; onActivityCreated then reads the
 * arguments, sets up the top bar and configures and loads the WebView. The inner WebClient hides
 * the page on load errors, and ChromeClient drives the progress bar and geolocation prompts.
 * Leaving the page opens the slide menu, or outside one goes through returnToCaller.
 */
package com.eldero.android.product.components.channel.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.common.util.ClickUtils;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.InjectFragment;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.bs_link_webview)
public class WebViewFragment extends InjectFragment implements View.OnClickListener {
    /**
     * Class name of an activity in this app's package that returnToCaller starts; null or empty
     * means a result is returned instead.
     */
    protected String targetName;
    /**
     * Starts as an empty entity, so with no arguments the title comes from its name; arguments
     * replace it, possibly with null.
     */
    protected InfoListEntity listEntity = new InfoListEntity();
    private String title = "";
    private String url = "";
    @ViewInject(R.id.top_title_txt)
    private TextView titleText;
    @ViewInject(R.id.top_back_rl)
    private RelativeLayout backLayout;
    @ViewInject(R.id.top_btn_rl)
    private RelativeLayout menuLayout;
    @ViewInject(R.id.my_webview)
    private WebView webView;
    @ViewInject(R.id.top_rl)
    public RelativeLayout topBar;
    @ViewInject(R.id.webview_goback_btn)
    private ImageView goBackBtn;
    @ViewInject(R.id.webview_forword_btn)
    private ImageView forwardBtn;
    @ViewInject(R.id.webview_refresh_btn)
    private ImageView refreshBtn;
    @ViewInject(R.id.progress)
    private ProgressBar progressBar;
    /**
     * Read from the isShowTop argument; false, the Bundle default, hides the top bar.
     */
    protected boolean showTopBar = false;
    /**
     * Decides whether leaving shows the slide menu or calls returnToCaller.
     */
    protected boolean inSlideMenu = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run first: setTopBar and initWebView read the showTopBar, listEntity, title and url
        // values it fills.
        getArgs();
        setTopBar();
        initWebView();
        goBackBtn.setOnClickListener(this);
        refreshBtn.setOnClickListener(this);
        forwardBtn.setOnClickListener(this);
    }

    private void setTopBar() {
        if (showTopBar) {
            topBar.setVisibility(View.VISIBLE);
        } else {
            topBar.setVisibility(View.GONE);
        }

        // The title argument is used only when a Bundle exists but holds no listEntity.
        if (listEntity != null) {
            titleText.setText(listEntity.getResName());
        } else {
            titleText.setText(title);
        }

        backLayout.setOnClickListener(this);
        menuLayout.setOnClickListener(this);
    }

    private void getArgs() {
        Bundle bundle = getArguments();
        // Without arguments every field keeps its initial value.
        if (bundle != null) {
            listEntity = (InfoListEntity) bundle.getSerializable("listEntity");
            // Missing keys give null strings, and false for isShowTop.
            title = bundle.getString("title");
            url = bundle.getString("hudongurl");
            targetName = bundle.getString("tragetName");
            showTopBar = bundle.getBoolean("isShowTop");
            LogUtil.d("" + url);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        if (showTopBar) {
            topBar.setVisibility(View.VISIBLE);
        } else {
            topBar.setVisibility(View.GONE);
        }

        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        WebSettings settings = webView.getSettings();
        // Wide viewport with overview mode opens pages zoomed out to the screen width; pinch zoom
        // stays on while setDisplayZoomControls(false) below hides the on-screen buttons.
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDefaultFontSize(17);
        settings.setLoadsImagesAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);
        // No HTTP cache and no app cache, so every load and reload fetches from the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAppCacheEnabled(false);
        settings.setDisplayZoomControls(false);
        settings.setDatabaseEnabled(true);

        // setSavePassword only has an effect on API 18 and below.
        if (Build.VERSION.SDK_INT <= 18) {
            settings.setSavePassword(false);
        }

        // Removes bridge objects that older system WebViews may register on their own, so page
        // scripts cannot call them.
        if (Build.VERSION.SDK_INT >= 11) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }

        // getDir creates this app-private directory if missing; its path holds the geolocation
        // database.
        String dir = getActivity().getApplicationContext()
                .getDir("database", Context.MODE_PRIVATE).getPath();

        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath(dir);
        settings.setDomStorageEnabled(true);
        webView.setLongClickable(true);
        // Both clients are inner classes bound to this fragment, so their callbacks act on this
        // instance's webView and progressBar.
        webView.setWebViewClient(new PageWebViewClient(this));
        webView.setWebChromeClient(new PageChromeClient(this));
        webView.loadUrl(url);
    }

    /**
     * With a target name it starts that activity by class name within this app's package and
     * finishes the host; otherwise it puts result=readok and the current listEntity on the host's
     * own intent, sets result code 0x21 and finishes.
     */
    public void returnToCaller() {
        if (targetName != null && !"".equals(targetName)) {
            Intent it = new Intent();
            it.setComponent(new ComponentName(getActivity()
                    .getPackageName(), new String(targetName)));
            startActivity(it);
            getActivity().finish();
        } else { // 把已读结果返回给调用方
            Intent it = getActivity().getIntent();
            it.putExtra("result", "readok");
            it.putExtra("listEntity", listEntity);
            getActivity().setResult(0x21, it);
            getActivity().finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Navigation buttons make the WebView visible again because onReceivedError may have
        // hidden it, and show the progress bar that ChromeClient hides at 100.
        switch (v.getId()) {
            case R.id.top_back_rl:
                new ClickUtils().handleClick(getActivity());
                if (inSlideMenu) {
                    ((SlideMenuActivity) getActivity()).showMenu();
                } else {
                    returnToCaller();
                }
                break;
            case R.id.top_btn_rl:
                new ClickUtils().handleClick(getActivity());
                ((SlideMenuActivity) getActivity()).showSecondaryMenu();
                break;
            case R.id.webview_goback_btn:
                // With no back history this button acts like the top-bar back button.
                if (webView.canGoBack()) {
                    webView.setVisibility(View.VISIBLE);
                    webView.goBack();
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    if (inSlideMenu) {
                        ((SlideMenuActivity) getActivity()).showMenu();
                    } else {
                        returnToCaller();
                    }
                }
                break;
            case R.id.webview_forword_btn:
                // With no forward history the click does nothing.
                if (webView.canGoForward()) {
                    progressBar.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.VISIBLE);
                    webView.goForward();
                }
                break;
            case R.id.webview_refresh_btn:
                progressBar.setVisibility(View.VISIBLE);
                webView.setVisibility(View.VISIBLE);
                webView.reload();
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before onActivityCreated attaches the listeners, so inSlideMenu is settled before
        // any click reads it.
        if (getActivity() instanceof SlideMenuActivity) {
            inSlideMenu = true;
        } else {
            inSlideMenu = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    class WebClient extends WebViewClient {
        /**
         * The default result lets the WebView load links itself rather than handing them to
         * another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        @SuppressLint("ResourceAsColor")
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Hides the page so the error page is not seen; only the navigation buttons show it
            // again. A failed host name lookup also shows a toast.
            webView.setVisibility(View.GONE);
            if (errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
                ToastUtil.getInstance().show("", getActivity());
            }
        }

    }


    class ChromeClient extends WebChromeClient {
        /**
         * With no activity there is nothing to show a dialog on, so the request is denied at once.
         * Otherwise a dialog shows the origin: OK grants, and Cancel or dismissing denies. Because
         * retain is false, a grant is not kept beyond the current page.
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissions.Callback callback) {
            final String requestOrigin = origin;
            final GeolocationPermissions.Callback permissionCallback = callback;
            if (getActivity() == null) {
                permissionCallback.invoke(requestOrigin, false, false);
            } else {
                new AlertDialog.Builder(getActivity())
                        .setMessage(requestOrigin)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                permissionCallback.invoke(requestOrigin, true, false);
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                permissionCallback.invoke(requestOrigin, false, false);
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                permissionCallback.invoke(requestOrigin, false, false);
                            }
                        })
                        .show();
            }
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {
            // Returning false lets the WebView show its own dialog for window.alert.
            return false;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // At 100 the bar is set GONE, and the check below reshows only an INVISIBLE bar, so
            // after a finished page the buttons are what make it VISIBLE again. A value of 40 sets
            // the progress to 40 without changing visibility.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (View.INVISIBLE == progressBar.getVisibility()) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }
        }

    }

}
