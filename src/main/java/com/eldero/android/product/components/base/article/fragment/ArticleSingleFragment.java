/*
 * Shows a single article in a WebView. When the activity is created it reads the list entry and an
 * optional target class name from the arguments, sets up the WebView and gesture detector, builds
 * one Handler, and creates the article, favorite and praise services around that Handler before
 * requesting the article body. Replies come back as Handler messages: article HTML is rewritten
 * for the saved font size and loaded, the comment count appears in a badge, and a failure swaps in
 * the no-data view. Toolbar buttons toggle the favorite, rescale text through the page's doZoom
 * script, open the original link or the comments, or share a trimmed text with a cached or default
 * image.
 */
package com.eldero.android.product.components.base.article.fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.eldero.android.R;
import com.eldero.android.platform.config.Constant;
import com.eldero.android.platform.thirdgit.materialdialogs.MaterialDialog;
import com.eldero.android.platform.thirdgit.materialdialogs.Theme;
import com.eldero.android.platform.utils.BitmapUtil;
import com.eldero.android.platform.utils.Complat_DensityUtils;
import com.eldero.android.platform.utils.Complat_FileUtil;
import com.eldero.android.platform.utils.ScreenOperationUtil;
import com.eldero.android.platform.utils.SharedPrefsUtil;
import com.eldero.android.platform.widget.MyToast;
import com.eldero.android.product.BaseFragment;
import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.article.WebViewInterfaceMethods;
import com.eldero.android.product.components.base.article.model.ArticleBlf;
import com.eldero.android.product.components.base.article.model.ArticleEntity;
import com.eldero.android.product.components.base.favorite.model.FavoriteBlf;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.interaction.comment.activity.CommentListActivity;
import com.eldero.android.product.components.interaction.praise.PariseBlf;
import com.eldero.android.product.components.interaction.praise.PariseNumEntity;
import com.eldero.android.product.config.BaseConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @Description:     正文Fragment(单独)
 */
@ContentView(R.layout.article_single_webview)
public class ArticleSingleFragment extends BaseFragment implements WrapFragmentActivity.OnBackLinstener,
        View.OnTouchListener, GestureDetector.OnGestureListener {
    @ViewInject(R.id.content_progressbarloading)
    private ProgressBar content_progressbar;
    /**
     * Index of the chosen font option: 0, 1 and 2 map to the L, M and S sizes in BaseConfig. It is
     * read from the "font_pos" preference, which defaults to 1.
     */
    private int poi = 0;
    /**
     * Size value that replaces the medium size in incoming HTML and is passed to doZoom. It stays
     * empty if the saved index is outside 0..2.
     */
    private String font_size = "";
    @ViewInject(R.id.content_back)
    private Button backBtn;
    @ViewInject(R.id.font_set)
    private Button setFontBtn;
    @ViewInject(R.id.content_webview)
    private WebView webView;
    @ViewInject(R.id.content_share)
    private Button shareBtn;
    @ViewInject(R.id.content_oritext)
    private Button oritextBtn;
    @ViewInject(R.id.content_collect)
    private Button collectBtn;
    private ArticleBlf contentService;
    private FavoriteBlf collectionService;
    private PariseBlf pariseService;
    @ViewInject(R.id.comment_num_txt)
    private TextView commentNumTxt;// 评论数
    private Handler handler;
    /**
     * Last article HTML received from the CONTENT message.
     */
    private String content = "";
    /**
     * Kept in step with listEntity.setCollection and with the collect button background every time
     * it changes.
     */
    private boolean isCollection = false;
    @ViewInject(R.id.content_nodata)
    private LinearLayout nodataLinear;
    /**
     * Replaced by the "listEntity" argument when arguments exist, and sent back to the caller in
     * onBackPressed.
     */
    protected InfoListEntity listEntity = new InfoListEntity();// 上个页面传递的条目实体
    protected ArticleEntity contentEntity = new ArticleEntity();// 正文实体
    /**
     * Fully qualified class name that onBackPressed launches through a ComponentName.
     */
    protected String tragetName;// 跳转对象class文件
    // 分享
    private String imagePath;
    /**
     * Comma-split image URLs of the entry; only the first element is used. Null until saveImage
     * runs with a non-empty URL.
     */
    private String[] picUrlStrim;
    private String defaultImgPath;
    // 手势识别类
    private GestureDetector mGestureDetector;
    /**
     * Pixel thresholds computed from 40dp and 75dp in computeXYSize.
     */
    private int FLING_MIN_XDISTANCE; // 移动最小距离 X
    private int FLING_MIN_YDISTANCE; // 移动最小距离 Y

    private SharedPreferences sharedPreferences;
    /**
     * Read from the "config_info" preferences key "issetting_saveflowopen", defaulting to false.
     */
    private Boolean issaveflowopen;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: listEntity must be filled before initView reads it, and initHandle
        // must run before initView passes the handler to the services.
        prepareParams();// 准备上个页面传递的数据
        findViewById();// 获取组件id初始化控件属性
        initHandle(); // 初始化handle处理器及回调方法
        initView();// 初始化视图
    }

    @Override
    public void onResume() {
        super.onResume();
        // 开启评论
        if (BaseConfig.OPEN_COMMENT && listEntity.getIscomment() == 1) {
            // Requests the praise and comment counts with type 1, and the reply arrives as
            // PariseBlf.NUMS. Because this runs on every resume, the badge is refreshed each time
            // the fragment returns to the foreground.
            pariseService.requestNums(listEntity.getInfoId(), listEntity.getResourceId(), 1);
        }
    }

    // 左右滑动最小距离
    private void computeXYSize() {
        // Thresholds are kept in pixels so the same gesture distance holds across screen
        // densities.
        FLING_MIN_XDISTANCE = Complat_DensityUtils.dip2px(getActivity(), 40);
        FLING_MIN_YDISTANCE = Complat_DensityUtils.dip2px(getActivity(), 75);
    }

    /**
     * 获取组件ID
     */
    private void findViewById() {
        //是否开启分享
        if (BaseConfig.OPEN_SHARE) {
            // Share is shown only when BaseConfig.OPEN_SHARE is on; the other buttons stay as the
            // layout defines them.
            shareBtn.setVisibility(View.VISIBLE);
        } else {
            shareBtn.setVisibility(View.GONE);
        }
        computeXYSize();
        // 初始化webview
        initWebView();
    }

    /**
     * webview初始化
     */
    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})//在有SDK版本号限制的地方加此标签
    @SuppressWarnings("deprecation")
    private void initWebView() {
        // Color int 0 is fully transparent, so the layout behind the page shows through.
        webView.setBackgroundColor(0);
        webView.setVerticalScrollBarEnabled(false);
        webView.setLongClickable(true);
        // Exposes a WebViewInterfaceMethods instance to page scripts under the name "methods".
        webView.addJavascriptInterface(new WebViewInterfaceMethods(getActivity()), "methods");
        webView.setOnTouchListener(this);
        WebSettings webSettings = webView.getSettings();
        // Network images are blocked while the page loads so the text renders first;
        // onPageFinished lifts the block.
        webSettings.setBlockNetworkImage(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                // Links to office documents and archives need a confirmation dialog before they
                // are handed to an external viewer.
                if (url.endsWith(".xls") || url.endsWith(".doc") || url.endsWith(".ppt") || url.endsWith(".pdf")
                        || url.endsWith(".xlsx") || url.endsWith(".docx") || url.endsWith(".pptx")
                        || url.endsWith(".rar") || url.endsWith(".zip")) {
                    // isFastDoubleClick suppresses repeated taps so that several dialogs cannot
                    // stack up.
                    if (!ScreenOperationUtil.isFastDoubleClick()) {
                        new MaterialDialog.Builder(getActivity())
                                .theme(Theme.LIGHT)
                                .canceledOnTouchOutside(false)
                                .title(R.string.article_is_download)
                                .positiveText(R.string.sure)
                                .negativeText(R.string.cancle)
                                .negativeColor(Color.parseColor("#444344"))
                                .callback(new MaterialDialog.ButtonCallback() {
                                    @Override
                                    public void onPositive(MaterialDialog dialog) {
                                        dialog.dismiss();
                                        Uri uri = Uri.parse(url);
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        try {
                                            // If no installed app can view the URL,
                                            // ActivityNotFoundException is caught and only
                                            // printed, and the dialog is already closed.
                                            startActivity(intent);
                                        } catch (ActivityNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onNegative(MaterialDialog dialog) {
                                        dialog.dismiss();
                                    }
                                }).show();
                        ;
                    }
                } else if (url.endsWith("jpg") || url.endsWith("png")) {
                    // 图片链接不做处理
                } else {
                    // Every other link, except those ending in jpg or png, is opened by an
                    // external app rather than inside this WebView.
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                // Returning true for every URL means the WebView never navigates away from the
                // article itself.
                return true;
            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Re-enables network images after the text has loaded, so the images blocked
                // earlier now load.
                webView.getSettings().setBlockNetworkImage(false);
            }
        });
        // The detector receives events from onTouch, and this fragment acts as its listener.
        mGestureDetector = new GestureDetector(getActivity(), this);
        mGestureDetector.setIsLongpressEnabled(true);

    }

    /**
     * 处理器及回调方法处理
     */
    @SuppressLint("HandlerLeak")
    public void initHandle() {
        // All three services post to this single Handler, and msg.what tells the reply types
        // apart.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The progress bar is hidden for any message, including count replies.
                content_progressbar.setVisibility(View.GONE);
                if (msg.what == ArticleBlf.CONTENT) {
                    // A CONTENT message carries a Bundle holding the serialized "contentEntity"
                    // and the raw HTML under "content".
                    Bundle bundle = (Bundle) msg.obj;
                    contentEntity = (ArticleEntity) bundle.getSerializable("contentEntity");
                    content = bundle.getString("content");
                    showContent(content);// 展示正文内容
                } else if (msg.what == PariseBlf.NUMS) {
                    PariseNumEntity entity = (PariseNumEntity) msg.obj;
                    String commentnum = entity.getCommentnum();
                    // The badge is shown only for a non-null, non-empty count other than "0".
                    // Otherwise its visibility is left unchanged.
                    if (commentnum != null && !"".equals(commentnum) && !"0".equals(commentnum)) {
                        commentNumTxt.setVisibility(View.VISIBLE);
                        commentNumTxt.setText(commentnum);// 展示评论数目
                    }
                } else if (msg.what == BaseConfig.REQUEST_FAIL) {// 请求返回数据为空
                    // On REQUEST_FAIL the WebView is replaced by the no-data layout.
                    webView.setVisibility(View.GONE);
                    nodataLinear.setVisibility(View.VISIBLE);
                }
            }

            ;
        };
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // The services are built here, after initHandle, so they all receive a non-null Handler.
        contentService = new ArticleBlf(getActivity(), handler);
        collectionService = new FavoriteBlf(getActivity(), handler);
        pariseService = new PariseBlf(getActivity(), handler);
        // Favorite state is looked up by infoId and copied into the entity so the caller sees it
        // on return.
        isCollection = collectionService.isCollection(listEntity.getInfoId());
        listEntity.setCollection(isCollection);
        if (isCollection) {
            collectBtn.setBackgroundResource(R.drawable.article_collectbtn_checked);
        } else {
            collectBtn.setClickable(true);
            collectBtn.setBackgroundResource(R.drawable.article_collectbtn);
        }
        // Loads the article only after the services and button state are ready.
        requestContent();
    }

    /**
     * @Description: 评论点击事件
     */
    @Event(value = R.id.comment_linear)
    private void content_commentClick(View view) {
        // Opens the comment list for this item, passing its infoId and resourceId with ctype "1".
        Intent intent = new Intent(getActivity(), CommentListActivity.class);
        intent.putExtra("titleid", listEntity.getInfoId());
        intent.putExtra("resourceid", listEntity.getResourceId());
        intent.putExtra("ctype", "1");
        startActivity(intent);
    }

    /**
     * 分享点击事件
     */
    @Event(value = R.id.content_share)
    private void content_shareClick(View view) {
        // Prepares the share images before the share sheet opens. saveImage may write the article
        // image on a background thread, while saveDefaultShareImage writes default.png only once.
        saveImage();
        saveDefaultShareImage();
        String shareUrl = contentEntity.getDownUrl();// 分享内容 url
        String subtext = contentEntity.getTitleSubText();// 简介
        String title = contentEntity.getTitle();// 标题
        // Null values become empty strings so that getShareContent can take their lengths.
        if (shareUrl == null || "".equals(shareUrl)) {
            shareUrl = "";
        }
        if (subtext == null || "".equals(subtext)) {
            subtext = "";
        }
        String shareContent = getShareContent(subtext, shareUrl);
        OnekeyShare oks = new OnekeyShare();
        // The title is trimmed; the share text is built from the subtitle and the URL.
        oks.setTitle(contentEntity.getTitle().trim());
        oks.setTitleUrl(shareUrl);// 标题的超链接
        oks.setText(shareContent.trim());// 分享内容
        // 分享网络图片
        if (!"".equals(imagePath) && imagePath != null) {
            oks.setImagePath(imagePath + "/" + Complat_FileUtil.changeUrltoPath(picUrlStrim[0]) + ".png");
        } else {
            oks.setImagePath(defaultImgPath);
        }
        oks.setUrl(shareUrl);
        oks.setSilent(false);
        oks.show(getActivity());
    }

    /**
     * @Description: 收藏点击事件
     */
    @Event(value = R.id.content_collect)
    private void content_collectClick(View view) {
        // Toggles the favorite. Removal goes by infoId, while insertion stores the whole
        // listEntity.
        if (isCollection) {
            isCollection = false;
            listEntity.setCollection(false);
            collectionService.deleteCollection(listEntity.getInfoId());
            collectBtn.setBackgroundResource(R.drawable.article_collectbtn);
            MyToast.getInstance().showToast(getActivity().getString(R.string.favorite_cancle), getActivity());
        } else {
            collectionService.insertCollection(listEntity);
            isCollection = true;
            listEntity.setCollection(true);
            collectBtn.setBackgroundResource(R.drawable.article_collectbtn_checked);
            MyToast.getInstance().showToast(getActivity().getString(R.string.favorite_success), getActivity());
        }
    }

    /**
     * 返回按钮点击事件
     */
    @Event(value = R.id.content_back)
    private void content_backClick(View view) {
        onBackPressed();
    }

    /**
     * 界面字体设置
     */
    @Event(value = R.id.font_set)
    private void font_setClick(View view) {
        // Re-reads the saved index so the dialog preselects the current size.
        poi = (Integer) SharedPrefsUtil.get(getActivity(), "font_pos", 1);
        new MaterialDialog.Builder(getActivity())
                .theme(Theme.LIGHT)
                .canceledOnTouchOutside(false)
                .title("正文字号")
                .widgetColorRes(R.color.top_bg_color)
                .items(R.array.article_fontsize)
                .itemsCallbackSingleChoice(
                        poi,
                        new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog,
                                                       View view, int which,
                                                       CharSequence text) {
                                // Maps the chosen row to a size constant. Any other index leaves
                                // poi and font_size unchanged, but the value is still saved and
                                // sent.
                                switch (which) {
                                    case 0:
                                        poi = which;
                                        font_size = BaseConfig.GOL_ARTICALTEXT_L_FONTSIZE;
                                        break;
                                    case 1:
                                        poi = which;
                                        font_size = BaseConfig.GOL_ARTICALTEXT_M_FONTSIZE;
                                        break;
                                    case 2:
                                        poi = which;
                                        font_size = BaseConfig.GOL_ARTICALTEXT_S_FONTSIZE;
                                        break;
                                }
                                // Saves the choice so prepareParams applies it the next time an
                                // article opens.
                                SharedPrefsUtil.put(getActivity(), "font_pos", poi);
                                // Resizes the loaded page through its own doZoom script instead of
                                // reloading the HTML.
                                webView.loadUrl("javascript:doZoom('" + font_size + "')");
                                // Returning true accepts the selection in the single-choice list.
                                return true;
                            }
                        }).positiveText(R.string.sure)
                .negativeText(R.string.cancle)
                .negativeColor(Color.parseColor("#444344"))
                .show();
    }

    /**
     * 请求正文数据
     */
    private void requestContent() {
        content_progressbar.setVisibility(View.VISIBLE);
        // The reply comes back to the Handler as CONTENT or REQUEST_FAIL, and either one hides
        // this progress bar.
        contentService.requestSingleContent(listEntity);
    }

    /**
     * 准备获取上个页面传递过来的数据
     */
    private void prepareParams() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments the empty default InfoListEntity remains. If the bundle lacks the
            // key, getSerializable returns null.
            listEntity = (InfoListEntity) bundle.getSerializable("listEntity");
            tragetName = bundle.getString("tragetName");
        }
        // 获取字体大小
        poi = (Integer) SharedPrefsUtil.get(getActivity(), "font_pos", 1);
        switch (poi) {
            case 0:
                font_size = BaseConfig.GOL_ARTICALTEXT_L_FONTSIZE;
                break;
            case 1:
                font_size = BaseConfig.GOL_ARTICALTEXT_M_FONTSIZE;
                break;
            case 2:
                font_size = BaseConfig.GOL_ARTICALTEXT_S_FONTSIZE;
                break;
        }

        sharedPreferences = getActivity().getSharedPreferences("config_info", Context.MODE_PRIVATE);
        issaveflowopen = sharedPreferences.getBoolean("issetting_saveflowopen", false);

    }

    /**
     * 展示正文
     */
    private void showContent(String content) {
        // Content that is "outime", null or empty shows the no-data layout and leaves the buttons
        // as they were.
        if ("outime".equals(content) || content == null || "".equals(content)) {
            webView.setVisibility(View.GONE);
            nodataLinear.setVisibility(View.VISIBLE);
        } else {
            // The toolbar buttons are enabled only once real content has arrived.
            setFontBtn.setEnabled(true);
            oritextBtn.setEnabled(true);
            collectBtn.setEnabled(true);
            shareBtn.setEnabled(true);
            // Marks the entry as read; the caller receives this through the result set in
            // onBackPressed.
            listEntity.setRead(true);
            // replaceAll swaps each "size: " plus the medium constant for "size: " plus the chosen
            // size, so with the medium option the HTML stays the same. The pattern is read as a
            // regex.
            String s = content.replaceAll("size: " + BaseConfig.GOL_ARTICALTEXT_M_FONTSIZE, "size: " + font_size);
            // Relative paths in the HTML resolve against Constant.SYSTEM_ARTICLEPATH.
            webView.loadDataWithBaseURL(Constant.SYSTEM_ARTICLEPATH, s, "text/html", "utf-8", "");
        }
    }

    /**
     * There are three exits: open the sliding menu when hosted by SlideMenuActivity, launch
     * tragetName and finish, or finish with result code 33 carrying "result"="readok" and the
     * updated listEntity.
     */
    public void onBackPressed() {
        if (getActivity() instanceof SlideMenuActivity) {
            SlideMenuActivity homeActivity = (SlideMenuActivity) getActivity();
            homeActivity.showMenu();
        } else if (tragetName != null && !"".equals(tragetName)) {
            Intent intent = new Intent();
            // tragetName must be a full class name, since it is paired with the app's package
            // name.
            intent.setComponent(new ComponentName(getActivity().getPackageName(), tragetName));//启动类名规则PACKAGE_NAME+"."+class名
            startActivity(intent);
            getActivity().finish();
        } else {
            Intent intent = getActivity().getIntent();
            intent.putExtra("result", "readok");
            intent.putExtra("listEntity", listEntity);
            getActivity().setResult(33, intent);
            getActivity().finish();
        }
    }

    /**
     * 点击原文事件
     */
    @Event(value = R.id.content_oritext)
    private void content_oritextClick(View view) {
        String titleUrl = contentEntity.getUrl();
        // A missing or empty original URL shows a toast instead of navigating.
        if (titleUrl == null || titleUrl.length() <= 0 || "".equals(titleUrl)) {
            MyToast.getInstance().showToast(getResources().getString(R.string.article_no_original), getActivity());
        } else {
            // Opens the original page in WrapFragmentActivity with type 9 and the URL under
            // "hudongurl".
            Intent intent = new Intent(getActivity(), WrapFragmentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("hudongurl", titleUrl);
            bundle.putString("title", "");// 标题
            intent.putExtra("bundle", bundle);
            intent.putExtra("type", 9);
            startActivity(intent);
        }
    }

    /**
     * 获取分享内容
     */
    private String getShareContent(String subtext, String shareUrl) {
        // 分享内容字数限制 （总共140）
        int subtextLength = Math.max(140 - shareUrl.length(), 0);
        // The total is capped at 140 characters. For example, a 40-character URL leaves 100 for
        // the subtitle. A 120-character subtitle is cut to 100, and unless it ends with 。 . or !
        // its last 3 characters become "...", giving 140 in total. With a URL of 140 or more
        // characters the result is "..." followed by the URL.
        if (subtext.length() > subtextLength) {
            subtext = subtext.substring(0, subtextLength);
            if (!subtext.endsWith("。") && !subtext.endsWith(".") && !subtext.endsWith("!")) {
                subtext = subtext.substring(0, Math.max(subtext.length() - 3, 0));
                subtext += "...";
            }
        }
        return subtext + shareUrl;

    }

    /**
     * 保存图片
     */
    private void saveImage() {
        // Does nothing when the entry has no image URL, so imagePath stays null and sharing falls
        // back to the default image.
        if (listEntity.getImageurl() != null && !"".equals(listEntity.getImageurl())) {
            picUrlStrim = listEntity.getImageurl().split(",");
            List<Bitmap> list = new ArrayList<Bitmap>();
            // Looks up bitmaps for the first URL in Universal Image Loader's memory cache.
            list = MemoryCacheUtils.findCachedBitmapsForImageUri(picUrlStrim[0], ImageLoader.getInstance()
                    .getMemoryCache());
            // Builds a directory per resource and info id, so different articles do not overwrite
            // each other's share image.
            imagePath = Constant.SYSTEM_INFOPICPATH + "res" + listEntity.getResourceId() + "/info"
                    + listEntity.getInfoId() + "/";
            // 图片以BitMap形式存在内存中
            if (list.size() > 0) {
                // A cached bitmap is written synchronously under the file name converted from the
                // URL.
                BitmapUtil.saveBitmapToSDCard(list.get(0), imagePath,
                        Complat_FileUtil.changeUrltoPath(picUrlStrim[0]));
            } else {
                // Without a cached copy, the image is fetched and saved on a background thread.
                new Thread() {
                    public void run() {
                        // 内存中没有缓存时根据图片地址保存
                        BitmapUtil.savePicByBitmap(picUrlStrim[0], imagePath,
                                Complat_FileUtil.changeUrltoPath(picUrlStrim[0]));
                    }
                }.start();
            }
        }
    }

    /**
     * 保存默认图片
     */
    private void saveDefaultShareImage() {
        try {
            try {
                // The path is set before any I/O, so it is available even if writing fails. The
                // app icon is written only when default.png does not exist yet.
                defaultImgPath = MyApplication.SYSTEM_SHAREIMG + "/default.png";
                File file = new File(defaultImgPath);
                if (!file.exists()) {
                    file.createNewFile();
                    Bitmap pic = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
                    FileOutputStream fos = new FileOutputStream(file);
                    pic.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                    fos.close();
                }
            } catch (Throwable t) {
                // Write errors are printed only; sharing still goes ahead with the path.
                t.printStackTrace();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPress() {
        // Hook called by WrapFragmentActivity for its back handling.
        this.onBackPressed();
    }

    /**
     * 手势操作处理
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Every gesture callback returns false, so no gesture is treated as handled.
        return false;
    }

    @Override
    public boolean onDown(MotionEvent arg0) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent arg0) {
    }

    @Override
    public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent arg0) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent arg0) {
        return false;
    }

    @Override
    public boolean onTouch(View arg0, MotionEvent event) {
        // Because every callback returns false, the detector reports events as unhandled and the
        // WebView still receives the touches for scrolling and links.
        return mGestureDetector.onTouchEvent(event); // 注册手势事件
    }

}
