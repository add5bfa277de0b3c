/*
 * Article screen that renders a downloaded article from local storage in a WebView.
 * readIntentExtras takes the list entry and category id from the intent and parses json.txt from
 * that article's folder into contentData. setupButtons then builds an ArticleRenderer on the
 * handler and asks it to render. showContent, given the rendered HTML, applies the chosen font
 * size and loads the page with the article folder as base URL. The font size is kept under the
 * "font_pos" preference, and pressing back returns result 33 with the entry.
 */
package com.eldero.android.product.components.independent.offlineDownLoad.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.eldero.android.base.widget.dialog.DialogTheme;
import com.eldero.android.base.widget.dialog.LoadingDialog;
import com.eldero.android.common.util.FileUtils;
import com.eldero.android.common.util.PreferenceUtil;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.offlinecache.PhotoBridge;
import com.eldero.android.product.components.offlinecache.loader.ArticleRenderer;
import com.eldero.android.product.components.shelf.entity.BookDetail;
import com.eldero.android.product.components.shelf.entity.BookRecord;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @name：OfflineSingleContent
 * @Description:文章展示页
 */
@ContentView(R.layout.offline_single_content)
public class OfflineSingleContent extends BaseActivity {


    @ViewInject(R.id.content_back)
    private Button backButton;
    @ViewInject(R.id.content_share)
    private Button shareButton;
    @ViewInject(R.id.font_set)
    private Button fontButton;
    @ViewInject(R.id.content_oritext)
    private Button origTextButton;
    @ViewInject(R.id.content_collect)
    private Button collectButton;
    @ViewInject(R.id.content_progressbarloading)
    ProgressBar loadingBar;
    @ViewInject(R.id.content_webview)
    WebView webView;
    @ViewInject(R.id.content_nodata)
    LinearLayout noDataLayout;
    private Handler handler;
    private String cateId;
    private int thumbWidth;
    private int thumbHeight;
    private PhotoBridge jsBridge;
    /**
     * CSS size value chosen by loadFontSize; it stays empty if the stored position is not 0, 1 or
     * 2.
     */
    String fontCss = "";
    String placeholder = "";
    private boolean collected = false;
    /**
     * Index of the font-size choice, read again from preferences each time the dialog opens.
     */
    int fontPos = 0;
    private ArticleRenderer jsonLoader;
    private ArticleRenderer contentLoader;

    protected BookRecord listEntity = new BookRecord();
    private BookDetail contentData;
    private OfflineWebview.PageWebViewClient webClient;
    private boolean loaded = false;
    /**
     * Handles the on-screen back button; the back key is handled separately in onKeyDown.
     */
    private View.OnClickListener backListener = new ReturnResultClickListener(this);

    @Event(R.id.font_set)
    private void font_setClick(View v) {
        // Defaults to 1 when nothing is stored, the same default that loadFontSize uses.
        fontPos = (Integer) PreferenceUtil.get(this, "font_pos", 1);
        LoadingDialog.LoadingDialogBuilder builder = new LoadingDialog.LoadingDialogBuilder(this);
        builder.setTheme(DialogTheme.LIGHT);
        builder.setCancelable(false);
        builder.setTitle("正文字号");
        builder.setTitleBackground(R.color.top_bg_color);
        builder.setLayout(com.baidu.navisdk.R.layout.nsdk_layout_common_dialog);
        builder.setOnItemSelect(fontPos, new FontSizeMenuListener(OfflineSingleContent.this));
        builder.setPositiveButton(R.string.sure);
        builder.setNegativeButton(R.string.cancle);
        builder.setButtonColor(Color.parseColor("#444344"));
        builder.show();
    }

    @JavascriptInterface
    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    private void initWebView() {
        jsBridge = new PhotoBridge(this);
        webView.setBackgroundColor(0);

        webView.setWebViewClient(webClient);
        webView.setVerticalScrollBarEnabled(false);
        webView.setLongClickable(true);
        // Exposes PhotoBridge to page scripts under the name "methods".
        webView.addJavascriptInterface(jsBridge, "methods");
        WebSettings set = webView.getSettings();
        set.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Network image loads are blocked while file access stays on, so only local images
        // display.
        set.setBlockNetworkImage(true);
        set.setDomStorageEnabled(true);
        set.setUseWideViewPort(true);
        set.setLoadWithOverviewMode(true);
        set.setAllowFileAccess(true);
        set.setLoadsImagesAutomatically(true);
        set.setJavaScriptEnabled(true);
        set.setJavaScriptCanOpenWindowsAutomatically(true);
        set.setSavePassword(false);
        // On API 11 and later, removes these named interfaces from the page's script scope.
        if (Build.VERSION.SDK_INT >= 11) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new DocumentOpenWebViewClient(this));
    }

    private void initMetrics() {
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int height = metric.heightPixels;
        // Scales against a 720 by 1280 reference with integer division; a 1080 by 1920 screen
        // gives 120 and 225.
        thumbWidth = (metric.widthPixels * 80) / 720;
        thumbHeight = (height * 150) / 1280;
    }

    private void initWebLayout() {
        initMetrics();
        initWebView();
    }

    private void loadFontSize() {
        int size = (Integer) PreferenceUtil.get(this, "font_pos", 1);

        // Position 0 maps to the large size, 1 to medium and 2 to normal; the default of 1 gives
        // medium.
        switch (size) {
            case 0:
                fontCss = AppConfig.fontSizeLarge;
                break;

            case 1:
                fontCss = AppConfig.fontSizeMedium;
                break;

            case 2:
                fontCss = AppConfig.fontSizeNormal;
                break;
        }
    }

    private void setupButtons() {
        // Uses the handler created by initHandler, so this must run after that call in onCreate.
        contentLoader = new ArticleRenderer(this, handler);
        loadFontSize();
        if (collected) {
            collectButton.setBackgroundResource(R.drawable.article_collectbtn_checked);
        } else {
            collectButton.setClickable(true);
            collectButton.setBackgroundResource(R.drawable.article_collectbtn);
        }
        backButton.setOnClickListener(backListener);
        loadContent();
    }

    private void loadContent() {
        // The progress bar is shown before rendering starts; renderAndSend receives the entry and
        // the parsed detail.
        loadingBar.setVisibility(View.VISIBLE);
        contentLoader.renderAndSend(listEntity, contentData);
    }

    @Override
    public void readIntentExtras() {
        contentData = new BookDetail();

        jsonLoader = new ArticleRenderer(this, handler);

        listEntity = (BookRecord) getIntent().getSerializableExtra("listEntity");

        cateId = (String) getIntent().getSerializableExtra("cateid");

        // For cateId "5" and cover "9" this path ends in res5/5/info9/json.txt, the same folder
        // that showContent uses as base URL.
        String jsonurl = AppConfig.clientSecret + "res" + cateId + "/" + cateId + "/info" + listEntity.getCover() + "/json.txt";
        String str = null;
        FileUtils readJson = new FileUtils();
        str = readJson.readFile(jsonurl);
        // A null or empty file leaves contentData as the blank BookDetail created above; loaded is
        // set in both cases.
        if (str != null && !"".equals(str)) {
            contentData = jsonLoader.parseInfo(str);
            loaded = true;
        } else {
            loaded = true;
        }
        // loadFontSize runs again in setupButtons, so fontCss is current before content is shown.
        loadFontSize();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: readIntentExtras() fills listEntity, and the handler must exist before
        // setupButtons creates contentLoader with it.
        readIntentExtras();
        initWebLayout();
        initHandler();
        setupButtons();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Result 33 carries the entry back with "result" set to "readok"; showContent may have
        // marked the entry selected.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent it = new Intent();
            it.putExtra("result", "readok");
            it.putExtra("listEntity", listEntity);
            setResult(33, it);

            finish();
            return false;
        }

        // Other keys fall back to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * @Title: initHandler
     * @Description:初始化文件读取的handler
     */
    @SuppressLint("HandlerLeak")
    public void initHandler() {
        handler = new ContentHandler(this);
    }

    /**
     * @Title: showContent
     * @Description:显示新闻内容
     */
    void showContent(String s) {

        // Clears the previous page before either branch runs.
        webView.clearView();
        // "outime", null and empty input all hide the WebView and show the no-data layout.
        if (!"outime".equals(s) && s != null && !"".equals(s)) {

            fontButton.setEnabled(true);
            origTextButton.setEnabled(true);
            collectButton.setEnabled(true);
            shareButton.setEnabled(true);
            // Marks the entry as selected; onKeyDown returns it in the result.
            listEntity.setSelected(true);
            // The rendered HTML carries the medium size, and replacing it with fontCss applies the
            // chosen size; when medium is chosen the text is unchanged.
            String content = s.replaceAll("size: " + AppConfig.fontSizeMedium, "size: " + fontCss);
            // Using the article folder as base URL lets relative image and file references resolve
            // locally.
            webView.loadDataWithBaseURL("file://" + AppConfig.clientSecret + "res" + cateId + "/" + cateId + "/info" + listEntity.getCover() + "/", content, "text/html", "utf-8", "");
        } else {
            webView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

}
