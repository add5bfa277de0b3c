/*
 * Detail screen for a live item with a draggable header and two tabs. onCreate reads the item id,
 * builds a pager with a ContentFragment and a ChatFragment sharing that id, and asks
 * InfoRepository to load the detail, handing it a CommentHandler. bindInfo fills the header and
 * prepares a share image, the expanded flag tracks whether the DragTopLayout header may open, and
 * onClick handles back, sharing, opening a video or the photo browser, and posting a comment.
 */
package com.eldero.android.product.components.independent.vipChart.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.astuetz.PagerSlidingTabStrip;
import com.eldero.android.cache.StorageConfig;
import com.eldero.android.common.util.BitmapSaver;
import com.eldero.android.common.util.ClickUtils;
import com.eldero.android.common.util.FileUtils;
import com.eldero.android.common.util.ImageLoader;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.thirdgit.dragtoplayout.DragTopLayout;
import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.components.account.login.request.UserInfo;
import com.eldero.android.product.components.account.login.request.UserManager;
import com.eldero.android.product.components.infocache.InfoItem;
import com.eldero.android.product.components.infocache.InfoRepository;
import com.eldero.android.product.components.vipchat.list.ChatFragment;
import com.eldero.android.product.components.vipchat.list.ContentFragment;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.vipchat_activity_content)
public class VipContentActivity extends BaseActivity implements View.OnClickListener, ContentFragment.ContentSelectListener, ChatFragment.ChatSelectListener {

    @ViewInject(R.id.drag_layout)
    DragTopLayout dragLayout;

    @ViewInject(R.id.vipchart_view_pager)
    private ViewPager viewPager;

    @ViewInject(R.id.tabs)
    private PagerSlidingTabStrip tabs;
    @ViewInject(R.id.image_view)
    private ImageView imageView;
    @ViewInject(R.id.live_state_txt)
    private TextView liveStateText;
    @ViewInject(R.id.txt_peonum)
    private TextView peopleCountText;
    @ViewInject(R.id.top_big_img)
    private ImageView topBigImage;
    @ViewInject(R.id.image_little)
    private ImageView littleImage;
    @ViewInject(R.id.top_back_rl)
    private RelativeLayout topBackLayout;
    @ViewInject(R.id.top_btn_rl)
    private RelativeLayout topBtnLayout;
    @ViewInject(R.id.rl_fayan)
    RelativeLayout speakLayout;
    @ViewInject(R.id.send_txt)
    private TextView sendText;
    @ViewInject(R.id.chat_mynewtime2)
    private TextView timeText;
    @ViewInject(R.id.txt_little)
    private TextView littleText;

    /**
     * Read by loadShareImage and by the share and media clicks, but not assigned in this class; it
     * must be set before those paths run or they throw NullPointerException.
     */
    InfoItem info;

    @ViewInject(R.id.write_txt)
    EditText writeEdit;

    @ViewInject(R.id.li_showpicvid)
    private LinearLayout  mediaLayout;
    @ViewInject(R.id.content_text)
    private TextView contentText;

    @ViewInject(R.id.drag_content_view_tab)
    private LinearLayout tabLayout;
    @ViewInject(R.id.top_view)
    private LinearLayout topLayout;

    private String infoId;
    private String infoTitle;
    private String titleSubtext;
    private String imageUrl;
    private String extraInfo;
    private String videoUrl;
    private String infoType;
    private int videoHeight;
    private int screenWidth;

    protected Bundle arguments;
    protected PagerAdapter pagerAdapter;
    public Handler handler;

    // 用户信息
    private UserInfo userInfo;
    protected InfoRepository commentService;
    private String userName;
    /**
     * Directory the share image is saved into, filled by loadShareImage; the share click adds an
     * image path only when this is non-null and non-empty.
     */
    String imageDir;
    private int scrollOffset = 0;
    /**
     * videoHeight is nine twentieths of the screen width in integer arithmetic: a 1080-pixel-wide
     * screen gives 1080 * 9 / 20 = 486.
     */
    private void initScreenSize() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        screenWidth = dm.widthPixels;
        videoHeight = screenWidth * 9 / 20;
    }


    /**
     * Must run after initData, since createFragments copies infoId into the fragment arguments.
     * The header starts with the back bar shown and the share button hidden; all nine views send
     * clicks to onClick, where only five ids have a case, so clicks on the other four do nothing.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
    private void initViews() {
        imageView.setVisibility(View.VISIBLE);
        topBackLayout.setVisibility(View.VISIBLE);
        topBtnLayout.setVisibility(View.GONE);
        sendText.setOnClickListener(this);
        topBackLayout.setOnClickListener(this);
        topBtnLayout.setOnClickListener(this);
        topLayout.setOnClickListener(this);
        tabLayout.setOnClickListener(this);
        mediaLayout.setOnClickListener(this);
        contentText.setOnClickListener(this);
        liveStateText.setOnClickListener(this);
        imageView.setOnClickListener(this);
        github.chenupt.multiplemodel.b.b_2 model = new github.chenupt.multiplemodel.b.b_2();
        model.a(createFragments(), createTabTitles());
        pagerAdapter = new github.chenupt.multiplemodel.b.a_2(getSupportFragmentManager(), model);
        viewPager.setAdapter(pagerAdapter);
        tabs.setViewPager(viewPager);
        dragLayout.setOnTouchListener(new ContentTouchListener(this));
        // PagerSlidingTabStrip takes the pager's page-change listener in setViewPager, so extra
        // page callbacks are registered on the strip, which forwards them.
        tabs.setOnPageChangeListener(new PageChangeListener(this));
    }

    private List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<Fragment>();
        Fragment m1 = new ContentFragment();
        Fragment m2 = new ChatFragment();
        // One Bundle is given to both fragments, so both read the same id; tab order follows list
        // order, content first and chat second.
        arguments = new Bundle();
        arguments.putString("id", infoId);
        m1.setArguments(arguments);
        m2.setArguments(arguments);
        fragments.add(m1);
        fragments.add(m2);
        return fragments;
    }

    private List<String> createTabTitles() {
        List<String> titles = new ArrayList<String>();
        titles.add("直播");
        titles.add("发言");
        return titles;
    }

    String shareImageUrl;
    /**
     * Works only when the field info has a non-empty image URL. A bitmap for that URL already in
     * Universal Image Loader's memory cache is saved straight into imageDir; otherwise a
     * DataLoadThread is started with this activity. For resource id 3 and info id 7 the directory
     * is infoPicDir followed by res3/info7/.
     */
    private void loadShareImage() {
        if(info.getImageurl()!=null&&!"".equals(info.getImageurl())){
            shareImageUrl = info.getImageurl();
            List<Bitmap> bitmaps = new ArrayList<>();
            bitmaps = com.nostra13.universalimageloader.utils.MemoryCacheUtils.findCachedBitmapsForImageUri(shareImageUrl, com.nostra13.universalimageloader.core.ImageLoader.getInstance().getMemoryCache());
            imageDir = StorageConfig.infoPicDir + "res" + info.getResourceId()
                    + "/" + "info" + info.getInfoId()+"/";
            if (bitmaps.size() > 0) {
                BitmapSaver.save(bitmaps.get(0),imageDir,FileUtils.getFileName(shareImageUrl));
            } else {
                new DataLoadThread(this).start();
            }
        }
    }

    @Override
    public void initData() {
        // getStringExtra returns null when the id extra is absent, and toString then throws, so
        // callers must always pass id.
        infoId = getIntent().getStringExtra("id").toString();
        initScreenSize();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_view:
                new ClickUtils().handleClick(VipContentActivity.this);
                // While expanded, the header is reopened if the pager's top is still at or above
                // the computed header bottom, and collapsed otherwise; while collapsed, the click
                // opens it. With headerHeight 640, a pager at y 600 reopens the header and one at
                // y 700 collapses it.
                if (expanded) {
                    computeOffsets();
                    if (viewPagerY <= headerHeight) {
                        dragLayout.setInterceptTouch(false);
                        dragLayout.setExpandable(true);
                        expanded = true;
                        dragLayout.openTopView();
                    } else {
                        toggleDragLayout();
                    }
                } else {
                    toggleDragLayout();
                }
                break;

            case R.id.top_back_rl:
                new ClickUtils().handleClick(VipContentActivity.this);
                finish();
                break;

            case R.id.top_btn_rl:
                new ClickUtils().handleClick(VipContentActivity.this);
                String url1 = info.getVideoUrl();
                // A missing video URL, or the literal text null, becomes an empty string, so the
                // share link and text then carry no URL.
                if(url1==null||"".equals(url1)||url1.equals("null")){
                    url1="";
                }
                // Fallback for the share text: subtitle, then title, then a fixed default; the
                // choice is stored back into titleSubtext and reused on later shares.
                if(titleSubtext==null||"".equals(titleSubtext)){
                    if(infoTitle!=null&&!"".equals(infoTitle)){
                        titleSubtext = infoTitle;
                    }else{
                        titleSubtext = "分享";
                    }
                }
                String ss = truncateShareText(titleSubtext, url1);
                OnekeyShare oks = new OnekeyShare();
                oks.setTitle("title");
                oks.setTitleUrl(url1);
                oks.setText(ss);
                // With a null imageDir the first test passes and the null test then skips the
                // image, so nothing throws.
                if(!"".equals(imageDir)&&imageDir!=null){
                    oks.setImagePath(imageDir+"/"+ FileUtils.getFileName(shareImageUrl)+".png");
                }
                oks.setUrl(url1);
                oks.setSilent(false);
                oks.show(this);
                break;
            case R.id.li_showpicvid:
                new ClickUtils().handleClick(this);
                Intent keyIntentphoto = new Intent(
                        this, VipChat_Photo.class);
                if (videoUrl != null
                        && !"".equals(videoUrl) && !"null".equals(videoUrl)) {// 视频
                    Uri uri = Uri.parse(videoUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(uri, "video/*");
                    this.startActivity(intent);
                } else {// 图片
                    // Without pictures the click returns from onClick and nothing opens.
                    if (info.getPics() == null) {
                        return;
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("img_urls", info);
                        keyIntentphoto.putExtras(bundle);
                        startActivity(keyIntentphoto);
                    }
                }

                break;
            case R.id.send_txt:
                new ClickUtils().handleClick(this);
                // The text is URL-encoded before the empty check, and encoding never makes
                // non-empty text empty, so only an empty box shows the prompt; spaces become plus
                // signs, so two spaces are still sent, as ++.
                String musttell = writeEdit.getText().toString();
                try {
                    musttell = URLEncoder.encode(musttell, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if(musttell==null||"".equals(musttell)){
                    ToastUtil.getInstance().show("请输入发言内容", VipContentActivity.this);
                } else {
                    // A logged-in user with a non-empty id posts under that id with their avatar;
                    // anyone else posts under the fixed guest name with no avatar.
                    if (userInfo != null && userName != null && !"".equals(userName)) {
                        commentService.submitSetting(infoId,
                                userName, musttell,
                                userInfo.getHeadUrl());
                    } else {
                        commentService.submitSetting(infoId,
                                "游客", musttell, "");
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Order matters: initData sets infoId, which both initViews and initPresenter use.
        initData();
        initViews();
        initPresenter();
    }

    /**
     * Sets whether the header can expand without updating expanded, so toggleDragLayout still acts
     * on the previous flag.
     */
    public void onEvent(Boolean state) {
        dragLayout.setExpandable(state);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The current user is reloaded on every resume. When none is found userInfo becomes null
        // but userName keeps its old value; the send click checks both, so it then posts as guest.
        UserManager userManager = new UserManager(VipContentActivity.this, null);
        userInfo = userManager.loadCurrentUser();
        if (userInfo != null) {
            userName = userInfo.getUserId();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    boolean expanded = true;

    /**
     * Collapsing makes the layout intercept touches and blocks expansion; expanding reverses both
     * and opens the top view.
     */
    public void toggleDragLayout() {
        if (expanded) {
            dragLayout.setInterceptTouch(true);
            dragLayout.setExpandable(false);
            expanded = false;

        } else {
            dragLayout.setInterceptTouch(false);
            dragLayout.setExpandable(true);
            expanded = true;
            dragLayout.openTopView();
        }
    }


    int viewPagerY = 0;
    int headerHeight = 0;
    /**
     * headerHeight is the big image's screen y plus the heights of that image, the tab bar and the
     * time text, plus 20 pixels: an image at y 100 and 400 high, an 80-high tab bar and 40-high
     * time text give 640. Measured heights are 0 before the first layout pass.
     */
    public void computeOffsets() {
        int[] vp = new int[2];
        viewPager.getLocationOnScreen(vp);
        viewPagerY = vp[1];
        int[] vh = new int[2];
        topBigImage.getLocationOnScreen(vh);
        headerHeight = vh[1] + topBigImage.getMeasuredHeight() + tabLayout.getMeasuredHeight() + timeText.getMeasuredHeight() + 20;
    }

    @SuppressLint("HandlerLeak")
    public void initPresenter(){
        handler = new CommentHandler(VipContentActivity.this);
        commentService = new InfoRepository(VipContentActivity.this, handler);
        commentService.loadDetail(infoId, "10");
    }

    private void loadImage(ImageView view,String image, final String pagetitle) {
        ImageLoader.loadImage(image, view, new ImageLoadCallback(this,view));
    }

    void  bindInfo(InfoItem info){
        imageUrl = info.getImageurl();
        loadImage(topBigImage, imageUrl,"");
        infoTitle = info.getInfotitle();
        extraInfo = info.getImageUrlAttr();
        videoUrl = info.getVideoUrl();
        // Preview priority: a usable video shows the cover image with a watch-video label, else
        // the first picture array's URL with a view-pictures label, else the whole media area is
        // hidden.
        if(videoUrl!=null&&!"".equals(videoUrl)&&!"null".equals(videoUrl)){
            littleImage.setVisibility(View.VISIBLE);
            littleText.setVisibility(View.VISIBLE);
            loadImage(littleImage, imageUrl,"");
            littleText.setText("点击观看视频");
        }else if(info.getPics()!=null&&info.getPics().size()!=0){
            littleImage.setVisibility(View.VISIBLE);
            littleText.setVisibility(View.VISIBLE);
            loadImage(littleImage, info.getPics().get(0)[0],"");
            littleText.setText("点击查看多图");
        }else{
            mediaLayout.setVisibility(View.GONE);
        }
        titleSubtext = info.getTitleSubtext();
        if("".equals(titleSubtext)){
            contentText.setText("暂无简介");
        }else{
            contentText.setText(titleSubtext);
        }
        contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
        infoType = info.getInfoType();
        // Live state from infoType: 0 shows not started in color5, 1 shows live in the default
        // color, and any other value, null included, shows ended in color2.
        if("0".equals(infoType)){
            liveStateText.setText("未开始");
            liveStateText.setTextColor(getResources().getColor(R.color.color5));
        }else if("1".equals(infoType)){
            liveStateText.setText("直播中");
        }else {
            liveStateText.setText("已结束");
            liveStateText.setTextColor(getResources().getColor(R.color.color2));
        }
        peopleCountText.setText(info.getNumber()+"人参与");
        // Shows the first 11 characters of the time; a shorter value throws
        // StringIndexOutOfBoundsException, and a null one NullPointerException.
        timeText.setText(info.getTime().substring(0,11));
        // loadShareImage reads the field info, not this parameter.
        loadShareImage();
    }
    /**
     * Caps text plus URL near 140 characters. With a 40-character URL maxLen is 100, so a
     * 120-character text is cut to 100, and unless it ends in 。, . or ! its last three characters
     * become ..., giving 100 characters plus the URL, 140 in all. Text within maxLen is returned
     * whole with the URL appended.
     */
    private String truncateShareText(String startText, String lastText) {
        // Kept at 3 or more, so a URL of 140 characters or more cannot make substring throw.
        int maxLen = Math.max(140 - lastText.length(), 3);
        if(startText.length() > maxLen) {
            startText = startText.substring(0, maxLen);
            if(!startText.endsWith("。") && !startText.endsWith(".") && !startText.endsWith("!")) {
                startText = startText.substring(0, startText.length() - 3) + "...";
            }
        }
        return startText + lastText;
    }
}
