/*
 * Full-screen picture browser that either shows image URLs passed in its arguments or loads an
 * article's pictures and offers comment, favorite, share, save and original-text actions on them.
 * Setup runs in onActivityCreated: buttons are configured, then the handler and loaders are built
 * before the arguments are read, because reading them may query favorites or request the article.
 * Background results come back as messages through PhotoHandler into handleResult. picUrls,
 * pictureInfos, currentIndex and the bar views are package fields shared with GestureListener and
 * PageChangeListener, which update them on taps and page changes.
 */
package com.eldero.android.product.components.photobrowser;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.eldero.android.cache.StorageConfig;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.thirdgit.photoView.galleryWidget.GalleryViewPager;
import com.eldero.android.platform.thirdgit.photoView.galleryWidget.UrlPagerAdapter;
import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.InjectFragment;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.article.detail.ArticleEntity;
import com.eldero.android.product.components.article.detail.ArticleLoader;
import com.eldero.android.product.components.article.detail.ArticlePicture;
import com.eldero.android.product.components.favorite.info.FavoriteManager;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.interaction.comment.activity.CommentListActivity;
import com.eldero.android.product.components.praise.ArticleStats;
import com.eldero.android.product.components.praise.PraiseHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.photo_browser)
public class PhotoBrowserFragment extends InjectFragment implements View.OnClickListener,
        WrapFragmentActivity.BackPressCallback {
    /**
     * Static and reassigned in initViews, so it holds the detector of the most recently
     * initialised fragment; it passes the events it is given to gestureListener.
     */
    public static GestureDetector gestureDetector;
    @ViewInject(R.id.picture_viewPager)
    private GalleryViewPager viewPager;
    @ViewInject(R.id.picture_bottom)
    RelativeLayout bottomLayout;
    @ViewInject(R.id.picture_count)
    TextView pictureCountView;
    @ViewInject(R.id.picture_title)
    TextView pictureTitleView;
    @ViewInject(R.id.picture_text)
    TextView pictureTextView;
    @ViewInject(R.id.picture_top)
    RelativeLayout topLayout;
    @ViewInject(R.id.picture_back)
    private RelativeLayout backLayout;
    @ViewInject(R.id.picture_comment)
    private Button commentButton;
    @ViewInject(R.id.picture_down)
    private Button downloadButton;
    @ViewInject(R.id.picture_collect)
    private Button collectButton;
    @ViewInject(R.id.picture_share)
    private Button shareButton;
    @ViewInject(R.id.picture_oritext)
    private Button oritextButton;
    @ViewInject(R.id.comment_num_txt)
    protected TextView commentNumView;
    private UrlPagerAdapter galleryAdapter;
    private ArticleLoader commentLoader;
    private FavoriteManager favoriteManager;
    private PraiseHelper commentCountLoader;
    private InfoListEntity infoEntity;
    /**
     * Image URLs the pager shows, filled either from the argument list or from the loaded
     * article's pictures; PageChangeListener reads its size for the counter total.
     */
    ArrayList<String> picUrls = new ArrayList<String>();
    private ArticleEntity articleInfo = new ArticleEntity();
    /**
     * Per-picture titles and texts, replaced by the article's list in handleResult and left empty
     * for a plain URL list.
     */
    ArrayList<ArticlePicture> pictureInfos = new ArrayList<ArticlePicture>();
    /**
     * Zero-based index of the shown picture, first taken from the curPos argument and then updated
     * by PageChangeListener on each page change.
     */
    int currentIndex = 0;
    private String descriptionText = "";
    private String titleText = "";
    private String originalUrl = "";
    private String resourceId = "";
    private String titleId = "";
    private boolean collected = false;
    /**
     * Created in initViews and handed to the loaders; PictureSaveThread also posts its result to
     * it.
     */
    PhotoHandler handler;
    /**
     * Written by PictureSaveThread just before it sends message 123, and read in handleResult when
     * that message arrives.
     */
    boolean saveSuccess = true;
    /**
     * Replaced in onViewCreated by whether the host activity is a SlideMenuActivity; closeViewer
     * uses it to choose between showing the menu and finishing.
     */
    protected boolean inSlideMenu = true;
    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureListener(this);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initButtons must run first, since loadArguments inside initViews may hide the same
        // buttons again for a plain picture list.
        initButtons();
        initViews();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.picture_back) {
            closeViewer();
        } else if (v.getId() == R.id.picture_comment) {
            Intent intent = new Intent(getActivity(), CommentListActivity.class);
            intent.putExtra("titleid", titleId);
            intent.putExtra("resourceid", resourceId);
            intent.putExtra("ctype", "1");
            startActivity(intent);
        } else if (v.getId() == R.id.picture_down) {
            if (picUrls.size() > 0) {
                // Uses the pager's own current item rather than currentIndex; only URLs starting
                // with "http:" are saved, on a background thread that reports back with message
                // 123.
                String currentUrl = picUrls.get(viewPager.getCurrentItem());
                if (currentUrl.startsWith("http:")) {
                    PictureSaveThread saveThread = new PictureSaveThread(this, currentUrl);
                    saveThread.start();
                }
            } else {
                ToastUtil.getInstance().show("未加载出图片", getActivity());
            }
        } else if (v.getId() == R.id.picture_collect) {
            // Toggles the favorite state: removal goes by the entity's info id, addition stores
            // the whole entity, and the entity's collection flag, button image and toast follow
            // the new state.
            if (collected) {
                collected = false;
                infoEntity.setCollection(false);

                favoriteManager.removeFavorite(infoEntity.getInfoId());
                collectButton.setBackgroundResource(R.drawable.photo_collectbtn);
                ToastUtil.getInstance().show(getString(R.string.favorite_cancle), getActivity());
            } else {
                favoriteManager.addFavorite(infoEntity);
                collected = true;
                infoEntity.setCollection(true);
                collectButton.setBackgroundResource(R.drawable.article_collectbtn_checked);
                ToastUtil.getInstance().show(getString(R.string.favorite_success), getActivity());
            }
        } else if (v.getId() == R.id.picture_share) {
            // The shared image is stored under infoPicDir/coolImage/ as titleId plus the current
            // index plus ".png", e.g. titleId "a" at index 2 gives "a2.png"; PictureDownloadThread
            // writes that same path.
            String picUrl = StorageConfig.infoPicDir + "coolImage/";
            String picFile = titleId + String.valueOf(currentIndex) + ".png";
            String photoDownUrl = "";
            ArticlePicture articlePicture = new ArticlePicture();
            if (pictureInfos.size() > 0) {
                photoDownUrl = pictureInfos.get(currentIndex).getPicUrl();
                articlePicture = pictureInfos.get(currentIndex);
                // The download runs on its own thread, so this method goes on to build the share
                // dialog without waiting for it.
                downloadImage(picUrl, picFile, photoDownUrl);
            }
            String downUrl = articleInfo.getDownUrl();
            if (downUrl == null || "".equals(downUrl)) {
                downUrl = "";
            }
            // With no picture infos, the default ArticlePicture created above supplies the text.
            String showText = articlePicture.getPicText();
            String sendText = buildShareText(showText, downUrl);
            OnekeyShare oks = new OnekeyShare();
            oks.setAddress("");
            oks.setTitle(articleInfo.getTitleText());
            oks.setTitleUrl(articleInfo.getDownUrl());
            oks.setText(sendText);
            oks.setImagePath(picUrl + picFile);
            oks.setUrl(downUrl);
            oks.setSilent(false);
            oks.show(getActivity());
        } else if (v.getId() == R.id.picture_oritext) {
            // Only a non-empty original URL is opened, in WrapFragmentActivity with type 9;
            // otherwise a toast reports that there is no original.
            if (originalUrl != null && originalUrl.length() > 0 && !"".equals(originalUrl)) {
                Intent intent = new Intent(getActivity(), WrapFragmentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("hudongurl", originalUrl);
                bundle.putString("title", "");
                bundle.putBoolean("isShowTop", true);
                bundle.putInt("backType", 2);
                intent.putExtra("bundle", bundle);
                intent.putExtra("type", 9);
                startActivity(intent);
            } else {
                ToastUtil.getInstance().show(getString(R.string.article_no_original), getActivity());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops every pending message and callback so no result is delivered into a destroyed
        // fragment.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks for the comment count again on every resume whenever an info entity was passed;
        // handleResult shows it when a PraiseHelper.COMMENT message arrives.
        if (infoEntity != null) {
            commentCountLoader.submitComment(titleId, resourceId, 1);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        inSlideMenu = (getActivity() instanceof SlideMenuActivity);
    }

    private void initButtons() {
        if (AppConfig.pushEnabled) {
            commentButton.setVisibility(View.VISIBLE);
        } else {
            commentButton.setVisibility(View.GONE);
        }
        if (AppConfig.offlineMode) {
            shareButton.setVisibility(View.VISIBLE);
        } else {
            shareButton.setVisibility(View.GONE);
        }
    }

    @SuppressLint("HandlerLeak")
    private void initViews() {
        // Created with the no-argument Handler constructor, so it is bound to the looper of the
        // thread running onActivityCreated; it and the three helpers must exist before
        // loadArguments, which may call favoriteManager and commentLoader.
        handler = new PhotoHandler(this);
        commentLoader = new ArticleLoader(getActivity(), handler);
        favoriteManager = new FavoriteManager(getActivity(), handler);
        commentCountLoader = new PraiseHelper(getActivity(), handler);

        loadArguments();

        backLayout.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        commentButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        collectButton.setOnClickListener(this);
        oritextButton.setOnClickListener(this);
        // setupGallery builds the pager now only if loadArguments already filled picUrls; in
        // article mode it is built later in handleResult.
        gestureDetector = new GestureDetector(getActivity(), gestureListener);
        setupGallery();
    }

    private void loadArguments() {
        Bundle bundle = getArguments();
        // Without arguments nothing is loaded and the pager stays empty.
        if (bundle != null) {
            ArrayList<String> photoUrls = bundle.getStringArrayList("pic_imgs");
            currentIndex = bundle.getInt("curPos", 0);
            descriptionText = bundle.getString("picture_text");
            titleText = bundle.getString("picture_title");
            resourceId = bundle.getString("resourceid");
            titleId = bundle.getString("titleid");
            infoEntity = (InfoListEntity) bundle.getSerializable("infoListEntity");
            if (photoUrls != null && photoUrls.size() > 0) {
                // Plain picture list: article actions are not available
                commentNumView.setVisibility(View.GONE);
                commentButton.setVisibility(View.GONE);
                collectButton.setVisibility(View.GONE);
                shareButton.setVisibility(View.GONE);
                oritextButton.setVisibility(View.GONE);

                picUrls.clear();
                picUrls.addAll(photoUrls);

                // curPos 0 with 5 URLs shows "1/5".
                pictureCountView.setText(new StringBuilder(String.valueOf(currentIndex + 1)).append("/")
                        .append(picUrls.size()).toString());
                pictureTitleView.setText(titleText);
                pictureTextView.setText(descriptionText);
            } else {
                // Article mode expects infoListEntity in the arguments, since its collection flag
                // is set here; the favorite state comes from favoriteManager by titleId, and the
                // article arrives later through handler as ArticleLoader.TYPE_WITH_PICS.
                collected = favoriteManager.isFavorite(titleId);
                infoEntity.setCollection(collected);
                if (collected) {
                    collectButton.setBackgroundResource(R.drawable.article_collectbtn_checked);
                } else {
                    collectButton.setBackgroundResource(R.drawable.photo_collectbtn);
                }
                commentLoader.requestArticle(titleId, resourceId);
            }
        }
    }

    @Override
    public void handleBack() {
        closeViewer();
    }

    public void setupGallery() {
        // Does nothing while picUrls is empty; in article mode it is called again once the
        // pictures arrive.
        if (picUrls.size() > 0) {
            galleryAdapter = new UrlPagerAdapter(getActivity(), picUrls);
            viewPager.setAdapter(galleryAdapter);
            // Opens on the index given by curPos.
            viewPager.setCurrentItem(currentIndex);
            galleryAdapter.setOnItemChangeListener(new PageChangeListener(this));
        }
    }

    public void closeViewer() {
        // Inside the slide menu the menu is shown instead of finishing; otherwise, when an info
        // entity exists, the activity's intent is returned with result code 44 carrying the entity
        // before the activity finishes.
        if (inSlideMenu) {
            ((SlideMenuActivity) getActivity()).showMenu();
        } else {
            if (infoEntity != null) {
                Intent result = getActivity().getIntent();
                result.putExtra("result", "readok");
                result.putExtra("listEntity", infoEntity);
                getActivity().setResult(44, result);
            }
            getActivity().finish();
        }
    }

    public void handleResult(Message message) {
        // Article loaded: its original URL and pictures are taken over, and each picture's URL is
        // appended to picUrls before the pager is built.
        if (message.what == ArticleLoader.TYPE_WITH_PICS) {
            articleInfo = (ArticleEntity) message.obj;
            originalUrl = articleInfo.getUrl();
            pictureInfos = articleInfo.getPics();
            if (pictureInfos != null && pictureInfos.size() > 0) {
                // The entity is marked read only when the article has at least one picture;
                // closeViewer later returns it to the caller.
                infoEntity.setRead(true);

                for (int i = 0; i < pictureInfos.size(); i++) {
                    picUrls.add(pictureInfos.get(i).getPicUrl());
                }
                pictureCountView.setText(new StringBuilder(String.valueOf(currentIndex + 1)).append("/")
                        .append(picUrls.size()).toString());
                // The caption uses currentIndex from curPos, so that index must lie within the
                // article's picture count.
                pictureTitleView.setText(pictureInfos.get(currentIndex).getPicTitle());
                pictureTextView.setText(pictureInfos.get(currentIndex).getPicText());
                setupGallery();
            }
        } else if (message.what == PraiseHelper.COMMENT) {
            String commentNum = ((ArticleStats) message.obj).getCommentNum();
            // The badge is shown only for a non-empty count other than "0"; otherwise it keeps its
            // previous visibility.
            if (commentNum != null && !"".equals(commentNum) && !"0".equals(commentNum)) {
                commentNumView.setVisibility(View.VISIBLE);
                commentNumView.setText(commentNum);
            }
        } else if (message.what == 123) {
            // Result of PictureSaveThread
            if (saveSuccess) {
                // The activity may already be gone when the save finishes, in which case the toast
                // is skipped.
                if (getActivity() != null) {
                    Toast.makeText(
                            getActivity(),
                            "已保存到jmportal目录下", Toast.LENGTH_SHORT).show();
                }
                try {
                    // From API 19 a scan request is broadcast for the jmportal picture folder that
                    // PictureSaveThread writes to; older versions broadcast a media-mounted intent
                    // for the whole external storage root.
                    if (Build.VERSION.SDK_INT >= 19) {
                        Intent mediaScanIntent = new Intent(
                                "android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                        File file = new File(Environment.getExternalStorageDirectory().getPath()
                                + "/Pictures/jmportal/");
                        Uri contentUri = Uri.fromFile(file);
                        mediaScanIntent.setData(contentUri);
                        getActivity().sendBroadcast(mediaScanIntent);
                    } else {
                        getActivity().sendBroadcast(
                                new Intent(Intent.ACTION_MEDIA_MOUNTED,
                                        Uri.parse("file://"
                                                + Environment.getExternalStorageDirectory())));
                    }
                } catch (Exception e) {
                    // Broadcast failures are only logged; the save itself has already succeeded.
                    e.printStackTrace();
                }
            } else {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "保存失败", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        }
    }

    // Shortens the text so that text and link together stay within 140 characters
    private String buildShareText(String letter, String downUrl) {
        // count is the room left after the link, at least 3 so the ellipsis fits: with a
        // 20-character link count is 120, and a 200-character text is cut to 120 characters, or to
        // 117 plus "..." unless the cut ends with "。", "." or "!", giving 140 in total with the
        // link.
        int count = Math.max(3, 140 - downUrl.length());
        if (letter.length() > count) {
            String tempText = letter.substring(0, count);
            if (tempText.endsWith("。") || tempText.endsWith(".") || tempText.endsWith("!")) {
                letter = tempText;
            } else {
                letter = tempText.substring(0, tempText.length() - 3) + "...";
            }
        }
        // The link follows the text with no separator; text already within count is kept whole.
        return letter + downUrl;
    }

    public void downloadImage(String saveDir, String fileName, String imageUrl) {
        // No message is sent back when this thread ends.
        PictureDownloadThread downloadThread = new PictureDownloadThread(this, imageUrl, saveDir, fileName);
        downloadThread.start();
    }

    /**
     * Holds the fragment only weakly so queued messages don't keep a closed fragment alive; each
     * message is forwarded to handleResult while the fragment is still reachable.
     */
    public static class PhotoHandler extends Handler {
        public WeakReference<PhotoBrowserFragment> fragmentRef;

        public PhotoHandler(PhotoBrowserFragment photoBrowserFragment) {
            this.fragmentRef = new WeakReference<PhotoBrowserFragment>(photoBrowserFragment);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            PhotoBrowserFragment fragment = this.fragmentRef.get();
            if (fragment != null) {
                fragment.handleResult(message);
            }
        }
    }
}
