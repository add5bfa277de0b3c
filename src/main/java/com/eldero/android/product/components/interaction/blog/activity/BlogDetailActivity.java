/*
 * Shows one microblog entry, taken from the launching Intent, as HTML in a WebView with back, font
 * size and share buttons. onCreate reads the entry, sets button visibility, configures the WebView
 * and its script bridge, then builds HTML through MicroblogCache and loads it with the saved font
 * size substituted. The size index is stored under the preference key font_pos (0 small, 1 medium,
 * 2 large) and shared with FontSizeListener through the package-visible fontPos, fontSizeValue and
 * webView fields. Sharing first writes the entry's picture and a fallback icon to disk, so the
 * share dialog can point at local files.
 */
package com.eldero.android.product.components.interaction.blog.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.eldero.android.cache.StorageConfig;
import com.eldero.android.common.util.FileUtils;
import com.eldero.android.common.util.PreferenceUtil;
import com.eldero.android.common.util.StringUtils;
import com.eldero.android.base.widget.dialog.DialogTheme;
import com.eldero.android.base.widget.dialog.LoadingDialog;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.components.social.microblog.data.Microblog;
import com.eldero.android.product.components.social.microblog.data.MicroblogCache;
import com.eldero.android.product.components.web.PicturePreviewLauncher;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 类描述:   博客详情内页
 */
@ContentView(R.layout.article_single_webview)
public class BlogDetailActivity extends BaseActivity {

    @ViewInject(R.id.font_set)
    protected Button fontSetButton;
    @ViewInject(R.id.content_oritext)
    protected Button originalTextButton;
    @ViewInject(R.id.content_comment)
    protected Button commentButton;
    @ViewInject(R.id.content_webview)
    protected WebView webView;


    @ViewInject(R.id.content_share)
    public Button shareButton;
    @ViewInject(R.id.content_collect)
    public Button collectButton;
    /**
     * prepareParams overwrites this with the Intent's microBlogEntity extra.
     */
    private Microblog blogEntity = new Microblog();
    private MicroblogCache htmlBuilder;
    private String htmlContent = "";
    /**
     * Kept as a field so the object registered with addJavascriptInterface under the name methods
     * stays referenced by the activity.
     */
    private PicturePreviewLauncher jsBridge;

    /**
     * 判断一段内容中是否包含url 如果是 则返回url  否则返回null
     */
    private String extractUrl(String sourceUrl) {
        String urlStr = "http://[^ ]*";
        Pattern p = Pattern.compile(urlStr);
        Matcher m = p.matcher(sourceUrl);
        String url = null;
        while (m.find()) {
            url = m.group();
        }
        return url;
    }

    @Event(R.id.content_back)
    private void content_backClick(View view) {
        finish();
    }

    @Event(R.id.content_share)
    private void content_shareClick(View view) {
        String iamgeString = blogEntity.getWeiboPic();
        String contentString = blogEntity.getWeiboSubText();
        // The picture is saved before the dialog is built so that its local path under imageDir
        // can be used, and saveDefaultImage sets defaultImagePath, which the branches below read.
        saveShareImage(iamgeString);
        saveDefaultImage();
        String content;
        // A null text skips extraction, and both a missing and an empty match end up as the empty
        // string, used as the title URL and the URL.
        String url = contentString == null ? null : extractUrl(contentString);
        if (url == null || "".equals(url)) {
            url = "";
        }
        if (contentString == null || "".equals(contentString)) {
            content = blogEntity.getWeiboSubText();
        } else {
            content = contentString;
        }
        OnekeyShare oks = new OnekeyShare();
        oks.setTitleUrl(url); //网址
        oks.setTitle(content); // 标题
        oks.setText(content); // 文本
        // The picture path repeats the name saveShareImage writes, imageDir + "/" +
        // toFileName(url) + ".png"; with no picture URL or no directory the default icon path is
        // used.
        if (!"".equals(imageDir) && imageDir != null) {
            if (StringUtils.isEmpty(iamgeString))
                oks.setImagePath(defaultImagePath);
            else
                oks.setImagePath(imageDir + "/" + FileUtils.toFileName(iamgeString) + ".png");
        } else {
            oks.setImagePath(defaultImagePath);
        }
        oks.setUrl(url);
        oks.setSilent(false);

        oks.show(this);
    }

    private void saveShareImage(String url) {
        // A null or empty URL means the entry has no picture, so nothing is written.
        if (url == null || "".equals(url))
            return;
        String imageUrl = url;
        List<Bitmap> bitmaps = new ArrayList<Bitmap>();
        // Looks up the bitmaps already decoded for this URI in Universal Image Loader's memory
        // cache; the first one found is written directly.
        bitmaps = MemoryCacheUtils.findCachedBitmapsForImageUri(url, com.nostra13.universalimageloader.core.ImageLoader.getInstance().getMemoryCache());
        try {
            File zoomDir = new File(imageDir);
            if (!zoomDir.exists()) {
                zoomDir.mkdirs();
            }
            File file = new File(imageDir,
                    FileUtils.toFileName(url) + ".png");
            // An existing file is kept as it is, so sharing the same picture again skips the
            // write.
            if (!file.exists()) {
                // 内存缓存中没有该图片时在后台线程中保存
                if (bitmaps.size() > 0) {
                    // A cached bitmap is encoded as PNG at quality 100 on the calling thread;
                    // otherwise ImageSaveThread downloads the picture in the background,
                    // independently of the share dialog.
                    FileOutputStream out = new FileOutputStream(file);
                    bitmaps.get(0).compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    out.close();
                } else {
                    new ImageSaveThread(this, imageUrl).start();
                }
            }
        } catch (Exception e) {
            // Any failure here is only printed, and the share goes on.
            e.printStackTrace();
        }
    }

    private void loadHtml(String content) {
        webView.clearView();
        // Swaps every "size: " plus the medium size text in the generated HTML for the chosen
        // size, so the HTML must be built with AppConfig.fontSizeMedium; with index 2, each such
        // occurrence gets the large size text. replaceAll reads the search text as a regex.
        String htmlcontent = content.replaceAll("size: " + AppConfig.fontSizeMedium, "size: " + fontSizeValue);
        // The HTML is passed as UTF-8 text with an empty base URL and an empty history URL.
        webView.loadDataWithBaseURL("", htmlcontent, "text/html", "utf-8", "");
    }


    /**
     * Index of the chosen font size, 0 to 2, persisted under font_pos and updated by
     * FontSizeListener.
     */
    int fontPos;
    /**
     * Size text that matches fontPos; it stays empty until loadArticle or FontSizeListener sets
     * it, and a saved index outside 0 to 2 leaves it unchanged.
     */
    String fontSizeValue = "";

    /**
     * 字体大小
     *
     * @param view
     */
    @Event(R.id.font_set)
    private void font_setClick(View view) {
        // Read again from preferences so the dialog preselects the saved size, with 1 (medium) as
        // the default.
        fontPos = (Integer) PreferenceUtil.get(this, "font_pos",
                1);
        LoadingDialog.LoadingDialogBuilder builder = new LoadingDialog.LoadingDialogBuilder(this);
        builder.cancelable(false);
        builder.theme(DialogTheme.LIGHT);
        builder.title("正文字号");
        builder.titleColorRes(R.color.top_bg_color);
        builder.layoutRes(com.baidu.navisdk.R.layout.nsdk_layout_common_dialog);
        // The choice is applied by FontSizeListener through a script call in the page, not by
        // reloading the HTML.
        builder.itemsSingleChoice(fontPos, new FontSizeListener(this));
        builder.positiveText(R.string.sure);
        builder.negativeText(R.string.cancle);
        builder.positiveColor(Color.parseColor("#444344"));
        builder.show();
    }

    /**
     * Directory for shared pictures, used by saveShareImage, the paths given to the share dialog,
     * and ImageSaveThread.
     */
    String imageDir = StorageConfig.infoPicDir + "weibo/";

    @JavascriptInterface
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // The bridge is exposed to page scripts as methods, and JavaScript is enabled below;
        // onCreate runs all this before loadArticle loads the page.
        jsBridge = new PicturePreviewLauncher(this);
        // Colour 0 makes the WebView background transparent.
        webView.setBackgroundColor(0);
        webView.setVerticalScrollBarEnabled(false);
        webView.setLongClickable(true);
        webView.addJavascriptInterface(jsBridge, "methods");
        WebSettings webSetting = webView.getSettings();
        webSetting.setBlockNetworkImage(false);
        webSetting.setDomStorageEnabled(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setAllowFileAccess(false);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setSavePassword(false);
        // On API 11 and above, these three named interfaces are removed from the WebView, leaving
        // methods as the interface this activity adds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
    }

    private void updateButtons() {
        // Collect, original text and comment are hidden here in every case, and only share depends
        // on AppConfig.shareEnabled.
        collectButton.setVisibility(View.GONE);
        originalTextButton.setVisibility(View.GONE);
        commentButton.setVisibility(View.GONE);
        if (AppConfig.shareEnabled)
            shareButton.setVisibility(View.VISIBLE);
        else
            shareButton.setVisibility(View.GONE);
        fontSetButton.setEnabled(true);
        shareButton.setEnabled(true);
    }


    private void loadArticle() {
        htmlBuilder = new MicroblogCache(this, null);
        htmlContent = htmlBuilder.buildHtml(blogEntity);
        fontPos = (Integer) PreferenceUtil.get(this, "font_pos",
                1);
        // Maps the saved index to size text: 0 small, 1 medium and 2 large, while any other value
        // keeps the current fontSizeValue.
        switch (fontPos) {
            case 0:
                fontSizeValue = AppConfig.fontSizeSmall;
                break;
            case 1:
                fontSizeValue = AppConfig.fontSizeMedium;
                break;
            case 2:
                fontSizeValue = AppConfig.fontSizeLarge;
                break;
            default:
        }
        // Must come after the switch, because loadHtml puts fontSizeValue into the HTML.
        loadHtml(htmlContent);
    }

    private String defaultImagePath;

    private void saveDefaultImage() {
        try {
            // The path is fixed under the app cache, so the icon file is written once and reused
            // while it exists.
            defaultImagePath = MyApplication.cachePath + "/default.png";
            File file = new File(defaultImagePath);
            if (!file.exists()) {
                file.createNewFile();
                // The app icon resource is decoded and stored as PNG for entries without a
                // picture.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.icon);
                FileOutputStream out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
            }
        } catch (Throwable t) {
            // Failures are only printed; defaultImagePath was set first, so callers get a path
            // either way.
            try {
                t.printStackTrace();
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // prepareParams must run before loadArticle, which builds HTML from blogEntity, and
        // initWebView must also come first so the bridge and script settings are in place for the
        // loaded page.
        prepareParams();
        updateButtons();
        initWebView();
        loadArticle();

    }

    @Override
    public void prepareParams() {
        // The launching Intent is expected to carry the serialized Microblog under the key
        // microBlogEntity.
        blogEntity = (Microblog) getIntent().getSerializableExtra("microBlogEntity");
    }

}
