/*
 * Shows one article as HTML in a WebView, with a toolbar for favorites, comments, font size, the
 * original link and sharing. On activity creation it reads the list entity and the stored font
 * position, configures the WebView, and creates one handler that is shared by the article loader,
 * favorite manager and praise helper before loading starts. showContent swaps the default font
 * size in the received HTML for the chosen one and loads it against the article directory. Sharing
 * first prepares a cover image file and a fallback icon file, then caps the text plus URL at 140
 * characters. Back either toggles the sliding menu, opens a named target activity, or returns the
 * entity with result code 33.
 */
package com.eldero.android.product.components.article.web;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.eldero.android.cache.StorageConfig;
import com.eldero.android.base.widget.dialog.DialogTheme;
import com.eldero.android.base.widget.dialog.LoadingDialog;
import com.eldero.android.common.util.BitmapSaver;
import com.eldero.android.common.util.DensityUtil2;
import com.eldero.android.common.util.FileUtils;
import com.eldero.android.common.util.PreferenceUtil;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.InjectFragment;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.web.PicturePreviewLauncher;
import com.eldero.android.product.components.article.detail.ArticleEntity;
import com.eldero.android.product.components.article.detail.ArticleLoader;
import com.eldero.android.product.components.favorite.info.FavoriteManager;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.interaction.comment.activity.CommentListActivity;
import com.eldero.android.product.components.praise.PraiseHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.article_single_webview)
public class ArticleDetailFragment extends InjectFragment implements WrapFragmentActivity.BackPressCallback,View.OnTouchListener,GestureDetector.OnGestureListener {

    @ViewInject(R.id.content_progressbarloading)
    ProgressBar progressBar;
    @ViewInject(R.id.content_webview)
    WebView webView;
    @ViewInject(R.id.content_share)
    private Button shareButton;
    @ViewInject(R.id.font_set)
    private Button fontSetButton;
    @ViewInject(R.id.content_oritext)
    private Button oriTextButton;
    @ViewInject(R.id.content_collect)
    private Button collectButton;
    @ViewInject(R.id.comment_num_txt)
    TextView commentNumText;
    @ViewInject(R.id.content_nodata)
    LinearLayout noDataLayout;

    private GestureDetector gestureDetector;

    /**
     * Thumb size in pixels, set by initDimens from 40dp by 75dp.
     */
    private int thumbWidth;
    private int thumbHeight;

    /**
     * Created by initHandler and passed to all three helpers in initData, so it must exist before
     * initData runs.
     */
    private Handler handler;
    private ArticleLoader articleLoader;
    private FavoriteManager favoriteManager;
    private PraiseHelper commentCounter;
    protected String targetName;
    /**
     * Folder for the saved cover image of the current entity. Only downloadImage sets it, and the
     * share action reads it to pick an image path.
     */
    String imageDir;
    /**
     * The entity's comma-separated image URLs. Only the first entry is used for the cache lookup
     * and for the saved file name.
     */
    String[] imageUrls;
    private SharedPreferences prefs;
    private Boolean saveFlowOpen;
    /**
     * 0 selects the large size, 1 medium and 2 normal. The stored default is 1.
     */
    int fontPos = 0; //字体大小
    /**
     * Stays empty when the stored position is outside 0 to 2. showContent substitutes it for the
     * medium size in the HTML.
     */
    String fontSizeValue = "";
    String placeholderText ="";
    /**
     * Mirrors favoriteManager for this entity's info ID and is kept in step with the entity's
     * collection flag and the button drawable.
     */
    private boolean isCollected = false; // 是否收藏

    /**
     * Path of the icon PNG that saveDefaultImage writes. It is used as the share image when no
     * cover folder is known.
     */
    private String shareImagePath;

    protected InfoListEntity infoEntity = new InfoListEntity(); //列表项bean
    protected ArticleEntity articleInfo = new ArticleEntity();

    /**
     * Order matters here. readArguments fills infoEntity and fontSizeValue, initHandler must run
     * before initData hands the handler to the helpers, and initData ends by starting the load.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
        initViews();
        initHandler();
        initData();
    }

    @Event(R.id.content_back)
    private void content_backClick(View v) {
        goBack();
    }

    @Event(R.id.content_collect) // 收藏
    private void content_collectClick(View v) {
        // Toggles in both directions: the favorite store, the entity flag, the button drawable and
        // a toast are updated together, so isCollected matches the stored state.
        if (isCollected) {
            isCollected = false;
            infoEntity.setCollection(false);
            favoriteManager.removeFavorite(infoEntity.getInfoId());
            collectButton.setBackgroundResource(R.drawable.article_collectbtn);
            ToastUtil.getInstance().show(getActivity().getString(R.string.favorite_cancle), getActivity());
        } else {
            favoriteManager.addFavorite(infoEntity);
            isCollected = true;
            infoEntity.setCollection(true);
            collectButton.setBackgroundResource(R.drawable.article_collectbtn_checked);
            ToastUtil.getInstance().show(getActivity().getString(R.string.favorite_success), getActivity());
        }
    }

    @Event(R.id.content_comment)
    private void content_commentClick(View v) { // 评论
        Intent intent = new Intent(getActivity(), CommentListActivity.class);
        // CommentListActivity receives the info ID and resource ID of this entity, plus a fixed
        // content type "1".
        intent.putExtra("titleid", infoEntity.getInfoId());
        intent.putExtra("resourceid", infoEntity.getResourceId());
        intent.putExtra("ctype", "1");
        startActivity(intent);
    }

    @Event(R.id.font_set)
    private void font_setClick(View v) { //调整字号
        // Read again on every open so the dialog starts at the latest stored position. Nothing
        // stored gives 1, the medium entry.
        fontPos = (Integer) PreferenceUtil.get(getActivity(), "font_pos", 1);
        LoadingDialog.Builder builder = new LoadingDialog.Builder(getActivity());
        builder.setTheme(DialogTheme.LIGHT);
        builder.setCancelable(false);
        builder.setTitle("正文字号");
        builder.setTitleColor(R.color.top_bg_color);
        builder.setItems(getResources().getTextArray(R.array.article_fontsize));
        // The selection is reported to a FontSizeListener that is given this fragment.
        builder.setSelectedPosition(fontPos, new FontSizeListener(this));
        builder.setPositiveText(R.string.sure);
        builder.setNegativeText(R.string.cancle);
        builder.setTextColor(Color.parseColor("#444344"));
        builder.show();

    }

    @Event(R.id.content_oritext) // 原文
    private void content_oritextClick(View v) {
        String url = articleInfo.getUrl();
        // Only a non-null, non-empty URL opens the link. It is put under the same "hudongurl" and
        // "title" bundle keys that LinkWebViewFragment.readArguments reads. An empty title is
        // passed.
        if (url != null && url.length() > 0 && !"".equals(url)) {
            Intent intent = new Intent(getActivity(), WrapFragmentActivity.class);
            String title = "";
            Bundle bundle = new Bundle();
            bundle.putString("hudongurl", url);
            bundle.putString("title", title);
            intent.putExtra("bundle", bundle);
            intent.putExtra("type", 9);
            startActivity(intent);
        } else {
            ToastUtil.getInstance().show(getResources().getString(R.string.article_no_original), getActivity());
        }
    }

    @Event(R.id.content_share) // 分享
    private void content_shareClick(View v) {
        // Both calls must come before the image path is chosen below. downloadImage may set
        // imageDir and imageUrls, and saveDefaultImage always sets shareImagePath.
        downloadImage();
        saveDefaultImage();

        String url = articleInfo.getDownUrl(); //分享地址
        String text = articleInfo.getTitleSubText(); // 简介
        String title = articleInfo.getTitleText(); //标题
        // Turns a null URL into an empty string, so buildShareText can take its length and append
        // it.
        if(url == null || "".equals(url)){
            url = "";
        }

        // A missing summary becomes an empty string, so buildShareText always gets non-null text.
        if(text == null || "".equals(text)){
            if(title !=null && !"".equals(title)){
                text = "";
            }else{
                text = "";
            }
        }
        text = buildShareText(text, url);
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(articleInfo.getTitleText().trim());
        oks.setTitleUrl(url); // 标题的超链接
        oks.setText(text.trim());
        // A known cover folder means the image is expected under the first URL's file name plus
        // ".png" inside it. Otherwise the fallback icon file is used. In the background-thread
        // case the file may not be written yet when the share sheet opens.
        if(!"".equals(imageDir)&&imageDir != null){
            oks.setImagePath(imageDir + "/" + FileUtils.getFileName(imageUrls[0]) + ".png");
        }else{
            oks.setImagePath(shareImagePath);
        }
        oks.setUrl(url); // url仅在微信（包括好友和朋友圈）中使用
        oks.setSilent(false);
        oks.show(getActivity());
    }


    /**
     * Sets up the WebView for local article HTML. It exposes PicturePreviewLauncher to page
     * scripts, removes three platform-injected interfaces, installs the chrome and content
     * clients, and creates the gesture detector that onTouch feeds.
     */
    @JavascriptInterface
    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    private void initWebView() {
        // Color value 0 is fully transparent, so the layout behind the page shows through.
        webView.setBackgroundColor(0);
        webView.setVerticalScrollBarEnabled(false);
        webView.setLongClickable(true);

        // 增加图片预览功能
        PicturePreviewLauncher launch = new PicturePreviewLauncher(getActivity());
        // Page scripts reach the launcher's @JavascriptInterface methods through the global object
        // "methods".
        webView.addJavascriptInterface(launch, "methods");
        webView.setOnTouchListener(this);

        WebSettings webSettings = webView.getSettings(); // 它管理WebView的浏览器状态和行为
        webSettings.setDomStorageEnabled(true);// 启用或禁用DOM storage API.
        webSettings.setUseWideViewPort(true); // 设置webview推荐使用的窗口,使html界面自适应屏幕
        webSettings.setLoadWithOverviewMode(true);// 设置webview加载的页面的模式
        webSettings.setJavaScriptEnabled(true); // 设置支持javaScript
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 设置JavaScript可以打开windows
        webSettings.setSavePassword(false);// 禁止webview保存密码
        webSettings.setAllowFileAccess(false); // 禁止文件访问
        // On API 11 and later these three interface names, which some platform versions inject,
        // are removed from the page's reach.
        if (Build.VERSION.SDK_INT >= 11) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
        webView.setWebChromeClient(new WebChromeClient());
        // ContentWebViewClient is given this fragment.
        webView.setWebViewClient(new ContentWebViewClient(this));

        gestureDetector = new GestureDetector(getActivity(), this);
        gestureDetector.setIsLongpressEnabled(true);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every gesture callback in this class returns false, so the detector never reports a
        // touch as consumed and the WebView still scrolls and handles taps itself.
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Shows the progress bar, then asks the loader to fetch the article for the current entity.
     */
    private void loadArticle() {
        progressBar.setVisibility(View.VISIBLE);
        articleLoader.loadArticle(infoEntity);
    }

    /**
     * Writes the app icon as a lossless PNG to default.png under MyApplication.filePath once.
     * Later calls find the file and skip the write. The path is set before any file work, and
     * failures are only printed, so sharing always has a path to use.
     */
    private void saveDefaultImage() {
        try {
            shareImagePath = MyApplication.filePath + "/default.png";
            File file = new File(shareImagePath);
            if (!file.exists()) {
                file.createNewFile();
                Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
                FileOutputStream fos = new FileOutputStream(file);
                b.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            }
        } catch (Throwable t) {
            try {
                t.printStackTrace();
            } catch (Exception e1) {
            }
        }
    }

    /**
     * An empty or null image URL list returns at once and leaves imageDir as it was. Otherwise the
     * cover folder becomes infoPicDir + "res" + resourceId + "/info" + infoId + "/". For example,
     * resource 5 and info 12 give ".../res5/info12/".
     */
    private void downloadImage(){
        if(infoEntity.getImageurl() == null || "".equals(infoEntity.getImageurl())){
            return;
        }
        imageUrls = infoEntity.getImageurl().split(",");
        List<String> imageUrlStringList =new ArrayList<String>();
        //从内存缓存中提取图片
        List<Bitmap> bitmaps = MemoryCacheUtils.findCachedBitmapsForImageUri(imageUrls[0], ImageLoader.getInstance().getMemoryCache());
        imageDir = StorageConfig.infoPicDir+"res"+infoEntity.getResourceId()+"/info"+infoEntity.getInfoId()+"/";
        // A hit in ImageLoader's memory cache for the first URL is saved right away. On a miss,
        // LoadContentThread is started with this fragment and the method returns before that file
        // exists.
        if(bitmaps.size() > 0){
            BitmapSaver.save(bitmaps.get(0),imageDir,FileUtils.getFileName(imageUrls[0]));
            return;
        }
        // 后台下载信息图片
        new LoadContentThread(this).start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A request goes only when push is enabled and the entity allows comments. It passes the
        // info ID, the resource ID and 1 to submitComment.
        if (AppConfig.pushEnabled) {
            if (infoEntity.getIscomment() == 1) // 1是可以评论，0是不可以评论
                commentCounter.submitComment(infoEntity.getInfoId(),
                        infoEntity.getResourceId(), 1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 初始化的宽、高
     */
    private void initDimens() {
        // Converts dp to pixels for the current screen density.
        thumbWidth = DensityUtil2.dp2px(getActivity(), 40.0F);
        thumbHeight = DensityUtil2.dp2px(getActivity(), 75.0F);
    }

    private void initViews() {

        // 根据配置显示分享按钮
        if (AppConfig.offlineMode) {
            shareButton.setVisibility(View.VISIBLE);
        } else {
            shareButton.setVisibility(View.GONE);
        }

        initDimens();
        initWebView();
    }

    private void initData() {
        articleLoader = new ArticleLoader(getActivity(), handler);
        favoriteManager = new FavoriteManager(getActivity(), handler);
        commentCounter = new PraiseHelper(getActivity(), handler);
        // The starting favorite state comes from the store, keyed by info ID. The button drawable
        // is chosen to match it.
        isCollected = favoriteManager.isFavorite(infoEntity.getInfoId());
        infoEntity.setCollection(isCollected);
        if (isCollected) {
            collectButton.setBackgroundResource(R.drawable.article_collectbtn_checked);
        } else {
            collectButton.setClickable(true);
            collectButton.setBackgroundResource(R.drawable.article_collectbtn);

        }
        loadArticle();
    }

    /**
     * 读Intent传递过来的信息
     */
    private void readArguments() {

        Bundle bundle = getArguments();
        if (bundle != null) {
            infoEntity = (InfoListEntity) bundle.getSerializable("listEntity");
            targetName = bundle.getString("tragetName");
        }
        // Maps the stored position to a size string. For example, a stored 0 gives
        // AppConfig.fontSizeLarge. Any value other than 0, 1 or 2 leaves fontSizeValue empty.
        fontPos = (Integer) PreferenceUtil.get(getActivity(), "font_pos", 1);
        switch (fontPos) {
            case 0:
                fontSizeValue = AppConfig.fontSizeLarge;
                break;
            case 1:
                fontSizeValue = AppConfig.fontSizeMedium;
                break;
            case 2:
                fontSizeValue = AppConfig.fontSizeNormal;
                break;
            default:
                break;
        }
        // Private preferences file "config_info". The flag defaults to false when unset.
        prefs = getActivity().getSharedPreferences("config_info", Context.MODE_PRIVATE);
        saveFlowOpen = prefs.getBoolean("issetting_saveflowopen", false); //false 正常展示

    }


    @SuppressLint("HandlerLeak")
    public void initHandler() {
        // A ContentHandler that is given this fragment. It becomes the handler shared with the
        // helpers.
        this.handler = new ContentHandler(this);
    }

    public void goBack() {
        // Inside the sliding-menu host, back opens or closes the menu instead of leaving the
        // screen.
        if (getActivity() instanceof SlideMenuActivity) { // 判断是否是主页面
            ((SlideMenuActivity) getActivity()).toggle();
        } else {
            // The target name is used as a class name inside this app's package. That activity is
            // started and this one is finished.
            if (targetName != null && !"".equals(targetName)) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(getActivity().getPackageName(), targetName));
                startActivity(intent);
                getActivity().finish();
            } else {
                Intent intent = getActivity().getIntent();
                // With no target, the caller gets result code 33 with "result" set to "readok" and
                // the entity, which now carries the read and collection flags set on this screen.
                intent.putExtra("result", "readok");
                intent.putExtra("listEntity", infoEntity);
                getActivity().setResult(33, intent);
                getActivity().finish();
            }
        }
    }

    /**
     * A back press routed through BackPressCallback takes the same path as the back button.
     */
    @Override
    public void handleBack() {
        goBack();
    }

    // 该ArticleEntity 的页面展示
    final void showContent(String html) {
        // A null or empty body, or the marker "outime", hides the WebView and shows the no-data
        // layout. The toolbar buttons then keep their earlier enabled state.
        if ("outime".equals(html) || html == null || "".equals(html)) {
            webView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            // The toolbar actions are enabled only once there is content, and the entity is marked
            // as read.
            fontSetButton.setEnabled(true);
            oriTextButton.setEnabled(true);
            collectButton.setEnabled(true);
            shareButton.setEnabled(true);
            infoEntity.setRead(true);

            //动态字体大小
            //将默认字号AppConfig.fontSizeMedium替换为所选字号
            String strbody = html.replaceAll("size: " + AppConfig.fontSizeMedium,"size: " + fontSizeValue);
            // Resolves relative links and images in the HTML against StorageConfig.articleDir,
            // with an empty history URL.
            webView.loadDataWithBaseURL(StorageConfig.articleDir, strbody, "text/html", "utf-8", "");
        }
    }

    /**
     * The URL is appended with no separator. When the cut text does not end in "。", "." or "!",
     * its last three characters become "...", so the length stays at the limit. For example, a
     * 120-character text with a 40-character URL is cut to 100, ends as 97 characters plus "...",
     * and totals 140 with the URL.
     */
    private String buildShareText(String text, String url) {
        final int sinaMaxTextLen = 140;
        // Text and URL together are kept within 140 characters, but the text keeps at least 3
        // characters. For example, with a 40-character URL the text gets at most 100 characters.
        int maxTextLen = Math.max(sinaMaxTextLen - url.length(), 3);
        if (text.length() <= maxTextLen) {
            return text + url;
        }
        text = text.substring(0, maxTextLen);
        if (!text.endsWith("。") && !text.endsWith(".") && !text.endsWith("!")) {
            text = text.substring(0, text.length() - 3);
            text += "...";
        }

        return text + url;
    }
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }

    /**
     * Long press is enabled on the detector, but this callback does nothing. Since onTouch never
     * consumes events, the WebView's own long click still runs.
     */
    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }
}
