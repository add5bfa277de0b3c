/*
 * Shows one link URL in a WebView with an optional top bar and back, forward and refresh buttons.
 * onActivityCreated reads the URL, title, target and bar flag from the arguments, sets up the bar,
 * configures the WebView and loads the URL, then wires the buttons. The inner client classes, used
 * through LinkPageClient and LinkChromeClient, inject the go-back script after each page, hide the
 * view on errors, drive the progress bar, ask the user before sharing location, and route
 * file-chooser requests to openFileChooser. A pending upload callback is kept from
 * onShowFileChooser until onActivityResult answers it and clears it.
 */
package com.eldero.android.product.components.article.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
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
import com.eldero.android.product.components.web.WebHistoryHelper;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * <p>
 * 单条信息链接的WebView展示
 * </p>
 */
@ContentView(R.layout.link_webview)
public class LinkWebViewFragment extends InjectFragment implements View.OnClickListener {

    @ViewInject(R.id.top_back_rl) private RelativeLayout topBackLayout;
    @ViewInject(R.id.my_webview) private WebView webView;
    @ViewInject(R.id.top_rl) public RelativeLayout topLayout;
    @ViewInject(R.id.top_text) private TextView titleText;
    @ViewInject(R.id.webview_goback_btn) private ImageView goBackButton;
    @ViewInject(R.id.webview_forword_btn) private ImageView goForwardButton;
    @ViewInject(R.id.webview_refresh_btn) private ImageView refreshButton;
    @ViewInject(R.id.progress) private ProgressBar progressBar;

    protected String targetName;
    /**
     * Created in initWebView with a FinishActivityTask. The page client calls it on every finished
     * page and every overridden URL.
     */
    WebHistoryHelper webViewHelper;
    /**
     * Single-URI upload callback. onActivityResult answers it only when the array callback is not
     * pending, then clears it.
     */
    ValueCallback<Uri> filePathCallback;
    /**
     * Array upload callback, set by onShowFileChooser and cleared once answered.
     */
    ValueCallback<Uri[]> filePathCallbacks;

    protected InfoListEntity infoEntity = new InfoListEntity(); //列表项bean
    /**
     * Both start empty, but become whatever the arguments hold, possibly null, once readArguments
     * runs with a bundle.
     */
    private String title="", url="";
    /**
     * Comes from the "isShowTop" argument. When it is absent the top bar is hidden.
     */
    protected boolean isShowTop = false; // 是否显示顶部导航条
    /**
     * Recomputed in onViewCreated from the host activity type. It decides what the top back button
     * does.
     */
    protected boolean isSlideMenu = true;
    /**
     * The same code starts the chooser and matches its result in onActivityResult.
     */
    int fileChooserRequestCode= 100; // 文件响应编码


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater,container,savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        if(getActivity() instanceof SlideMenuActivity) // 主页面
            isSlideMenu = true;
        else
            isSlideMenu = false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // readArguments must run first, because initTopBar and initWebView use isShowTop, the
        // title and the URL it fills.
        super.onActivityCreated(savedInstanceState);
        readArguments();
        initTopBar();
        initWebView();
        goBackButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        goForwardButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 显示或隐藏顶部导航并设置标题
     */
    private void initTopBar() {
        if (isShowTop) {
            topLayout.setVisibility(View.VISIBLE);
        } else {
            topLayout.setVisibility(View.GONE);
        }
        // The entity is replaced from the arguments. The plain title is used only when a bundle
        // exists but holds no "listEntity".
        if (infoEntity != null) {
            titleText.setText(infoEntity.getResName());
        } else {
            titleText.setText(title);
        }
        topBackLayout.setOnClickListener(this);
    }

    private void initWebView() {
        // Repeats the bar visibility rule from initTopBar, with the same outcome.
        if(isShowTop){
            topLayout.setVisibility(View.VISIBLE);
        }else{
            topLayout.setVisibility(View.GONE);
        }

        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        WebSettings settings = webView.getSettings(); // 它管理WebView的浏览器状态和行为
        // 把图片调整到适合webview的大小
        settings.setUseWideViewPort(true);
        // SINGLE_COLUMN lays content out to fit the view width.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 缩放操作
        settings.setLoadWithOverviewMode(true); // 页面宽度一致
        settings.setSupportZoom(true); // 支持缩放
        settings.setBuiltInZoomControls(true); // 设置内置的缩放控件

        // Base font size for pages that do not set their own.
        settings.setDefaultFontSize(17); // 设置页面的字号大小
        settings.setLoadsImagesAutomatically(true);
        settings.setJavaScriptEnabled(true); // 支持javascript事件
        settings.setAllowFileAccess(false);
        // No HTTP cache and no app cache, so each load and reload goes to the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAppCacheEnabled(false); //禁用缓存
        settings.setDisplayZoomControls(false); //无缩放按钮
        // 开启数据库存储功能
        settings.setDatabaseEnabled(true);
        // Password saving is turned off only on API 18 and lower.
        if (Build.VERSION.SDK_INT <= 18) {
            settings.setSavePassword(false);// 不保存密码
        }

        // 移除系统注入的JS接口
        if (Build.VERSION.SDK_INT >= 11) {
            // On API 11 and later these three platform-injected interface names are removed from
            // the page's reach.
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
        // 设置定位应用存储路径
        String appCacheDir = getActivity().getApplicationContext()
                .getDir("database", Context.MODE_PRIVATE).getPath();
        // Geolocation permissions are stored in the app's private "database" directory. Each
        // request still goes through the prompt in WebChromeHandler.
        settings.setGeolocationEnabled(true); // 启用地理定位
        settings.setGeolocationDatabasePath(appCacheDir); // 设置定位的数据库路径
        // 开启DOM storage存储功能
        settings.setDomStorageEnabled(true);
        // 视图中的链接或图片是否可以被长按单击
        webView.setLongClickable(true);
        // FinishActivityTask lets the helper finish the host activity.
        webViewHelper = new WebHistoryHelper(webView, new FinishActivityTask(this));
        // Clients are installed before loadUrl, so the first page's events already reach them.
        webView.setWebViewClient(new LinkPageClient(this));
        webView.setWebChromeClient(new LinkChromeClient(this));
        webView.loadUrl(url);
    }

    /**
     * Same exit contract as ArticleDetailFragment.goBack: start the named target activity and
     * finish, or return result code 33 with "readok" and the entity. The sliding-menu case is
     * handled in onClick.
     */
    public void goBack() {
        if (targetName != null && !"".equals(targetName)) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(getActivity().getPackageName(), new String(targetName)));
            startActivity(intent);

            getActivity().finish();
        } else {
            Intent intent = getActivity().getIntent();
            intent.putExtra("result", "readok");
            intent.putExtra("listEntity", infoEntity);
            getActivity().setResult(33, intent);
            getActivity().finish();
        }
    }



    /**
     * 用于文件上传
     */
    private void openFileChooser() {
        // Any openable file of any MIME type, offered through a system chooser.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*"); // 设置文件类型
        // The fragment's own startActivityForResult delivers the result back to this fragment's
        // onActivityResult.
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), fileChooserRequestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == fileChooserRequestCode) {
            // A result with no pending callback is ignored.
            if (filePathCallback == null&&filePathCallbacks == null) {
                return;
            }
            // One URI for the single-callback path. It is null when the pick was cancelled or
            // returned no intent.
            Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();

            // When both callbacks are set, the array callback wins and is answered by
            // handleFileChooserResult.
            if (filePathCallbacks != null) {
                handleFileChooserResult(requestCode,resultCode,data);
            }else if(filePathCallback != null){
                filePathCallback.onReceiveValue(result);
                filePathCallback = null;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back_rl:
                new ClickUtils().check(getActivity());
                // Inside SlideMenuActivity the top back button toggles the menu. Elsewhere it
                // leaves through goBack.
                if (isSlideMenu) {
                    ((SlideMenuActivity) getActivity()).toggle();
                } else {
                    goBack();
                }
                break;
            case R.id.webview_goback_btn:
                // Steps back in the page history when possible. With no history, the button closes
                // the activity.
                if (webView.canGoBack()) {
                    // Made visible again because onReceivedError hides the WebView.
                    webView.setVisibility(View.VISIBLE);
                    webView.goBack();
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    getActivity().finish();
                }
                break;
            case R.id.webview_forword_btn:
                if (webView.canGoForward()) {
                    progressBar.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.VISIBLE);
                    webView.goForward();
                }
                break;
            case R.id.webview_refresh_btn:
                progressBar.setVisibility(View.VISIBLE);
                webView.setVisibility(View.VISIBLE);
                // Reload also restores visibility after an error and shows the progress bar.
                webView.reload();
                break;
            default:
                break;
        }

    }

    /**
     * 读Intent传递过来的信息
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // "tragetName" is the same key ArticleDetailFragment reads. A missing boolean reads as
            // false.
            infoEntity = (InfoListEntity) bundle.getSerializable("listEntity");
            title = bundle.getString("title");
            url = bundle.getString("hudongurl");
            targetName = bundle.getString("tragetName");
            isShowTop = bundle.getBoolean("isShowTop");
            LogUtil.d("LinkWebViewurl===" + url);
        }
    }


    class WebViewClientHandler extends WebViewClient {
        @Override
        @SuppressLint("ResourceAsColor")
        public void onPageFinished(WebView view, String url) {
            // Runs after every finished page, so each new page gets the go-back script for its own
            // URL.
            webViewHelper.injectGoBackScript(url);
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Any error hides the WebView until back, forward or refresh shows it again. Code -2
            // is WebViewClient.ERROR_HOST_LOOKUP, the only case that gets a network toast.
            webView.setVisibility(View.GONE);
            if (errorCode == -2) {
                ToastUtil.getInstance().show("网络连接异常！", getActivity());
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The helper sees the URL first. The default result then lets the WebView load it
            // itself.
            webViewHelper.handleGoBackUrl(url);
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    class WebChromeHandler extends WebChromeClient {
        @SuppressWarnings("deprecation")
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin,
                                                       final GeolocationPermissions.Callback callback) {
            // 由用户决定是否允许网页使用地理位置
            Activity activity = getActivity();
            // With no live activity there is nowhere to show a dialog, so location is denied
            // without a prompt and the choice is not retained.
            if (activity == null || activity.isFinishing()) {
                callback.invoke(origin, false, false);
                return;
            }
            // Allow, deny and cancel each answer the callback once, always with retain set to
            // false, so the page asks again next time.
            new AlertDialog.Builder(activity)
                    .setMessage(origin + " 请求获取您的位置信息")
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
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .show();
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // At 100 the bar is set to GONE. Below 100 it is re-shown only from INVISIBLE, so a
            // GONE bar stays hidden until a button handler sets it visible, while its progress
            // value still updates (for example, to 40).
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);


            } else {
                if (View.INVISIBLE == progressBar.getVisibility()) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);

            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {
            // Returning true marks every alert as handled, so no alert dialog is shown.
            return true;
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // 保存回调并打开文件选择器
            filePathCallbacks = filePathCallback;
            // The callback is stored just before the chooser opens. A later request replaces it.
            LinkWebViewFragment.this.openFileChooser();
            return true;
        }
    }

    /**
     * 5.0以上为ValueCallback<Uri[]>上传获取本地图片路径
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent data){
        // Runs only for the chooser request code while an array callback is pending.
        if (requestCode == fileChooserRequestCode && filePathCallbacks != null) {
            Uri[] results  = null;
            // Cancel or a missing intent answers null and clears the callback, so the page can
            // request again.
            if (resultCode != Activity.RESULT_OK || data == null){
                filePathCallbacks.onReceiveValue(null);
                filePathCallbacks = null;
                return;
            }
            String dataString = data.getDataString();
            ClipData clipData = data.getClipData();
            // Multi-select results arrive as clip items. Each item's URI fills one slot of the
            // array.
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }
            // When the intent also has a data string, that single URI replaces any clip results. A
            // normal single pick gives a one-element array.
            if (dataString != null)
                results = new Uri[]{Uri.parse(dataString)};
            // The callback is cleared after answering, so a repeated result cannot reach it.
            filePathCallbacks.onReceiveValue(results);
            filePathCallbacks = null;
        }
    }
}
