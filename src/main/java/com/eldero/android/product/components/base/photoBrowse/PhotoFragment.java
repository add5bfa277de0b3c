/*
 * Shows a full-screen swipeable gallery of images. The images come either from a list of paths
 * passed in the arguments or from an article's picture list requested through ArticleBlf. After
 * the activity is created, config flags set which buttons show, then initView builds the handler
 * and services, reads the arguments, wires the buttons and builds the pager if paths are already
 * known. Service replies and the download thread's result come back as Messages through MyHandler,
 * which fill the pager, show the comment count or report the save. curPosition is shared by the
 * pager callback, the captions and sharing.
 */
package com.eldero.android.product.components.base.photoBrowse;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.eldero.android.R;
import com.eldero.android.platform.config.Constant;
import com.eldero.android.platform.thirdgit.photoView.galleryWidget.BasePagerAdapter;
import com.eldero.android.platform.thirdgit.photoView.galleryWidget.GalleryViewPager;
import com.eldero.android.platform.thirdgit.photoView.galleryWidget.UrlPagerAdapter;
import com.eldero.android.platform.utils.BitmapUtil;
import com.eldero.android.platform.widget.MyToast;
import com.eldero.android.product.BaseFragment;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.article.model.ArticleBlf;
import com.eldero.android.product.components.base.article.model.ArticleEntity;
import com.eldero.android.product.components.base.article.model.ArticlePicsEntity;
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
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.photo_browser)
public class PhotoFragment extends BaseFragment implements View.OnClickListener, WrapFragmentActivity.OnBackLinstener {

    /**
     * Argument keys read in prapareParms; a non-empty PICS list switches the fragment to a plain
     * path viewer with the article actions hidden.
     */
    public static final String PICS = "pic_imgs";
    public static final String CUR_POSITION = "curPos";
    public static final String PICTITLE="picture_title";
    public static final String PICTTEXT="picture_text";
    /**
     * Page sources handed to the pager adapter, in page order; page i of the pager shows element
     * i.
     */
    private ArrayList<String> picsPath = new ArrayList<String>();

    /**
     * Static, so each initView replaces it; its listener refers to this fragment's top and bottom
     * bars.
     */
    public static GestureDetector detector;
    @ViewInject(R.id.comment_num_txt)
    protected TextView commentNumTxt;
    @ViewInject(R.id.picture_viewPager)
    private GalleryViewPager viewPager;
    @ViewInject(R.id.picture_top)
    private RelativeLayout picture_top;
    @ViewInject(R.id.picture_back)
    private RelativeLayout picture_back;
    @ViewInject(R.id.picture_bottom)
    private RelativeLayout picbuttom;
    @ViewInject(R.id.picture_count)
    private TextView picture_count;
    @ViewInject(R.id.picture_title)
    private TextView picture_title;
    @ViewInject(R.id.picture_text)
    private TextView picture_text;
    @ViewInject(R.id.picture_comment)
    private Button picture_comment;
    @ViewInject(R.id.picture_down)
    private Button picture_down;
    @ViewInject(R.id.picture_share)
    private Button picture_share;
    @ViewInject(R.id.picture_collect)
    private Button picture_collect;
    @ViewInject(R.id.picture_oritext)
    private Button picture_oritext;
    /**
     * Starts as an empty entity so the share button can read title and URL before the article
     * content arrives.
     */
    private ArticleEntity contentEntity = new ArticleEntity();
    /**
     * Per-picture captions; stays empty in path-list mode, so the captions taken from the
     * arguments are not overwritten.
     */
    private ArrayList<ArticlePicsEntity> picsList = new ArrayList<ArticlePicsEntity>();
    private UrlPagerAdapter adapter;
    /**
     * Zero-based index of the shown picture; the counter shows it plus one, e.g. index 2 of 5
     * pictures reads "3/5".
     */
    private int curPosition = 0;
    private String subContent = "";
    private String title = "";
    private String url = "";
    private ArticleBlf contentService;// 内容请求接口
    private FavoriteBlf collectionService;// 收藏接口
    private PariseBlf pariseService;  //请求评论数
    private String resourceid = "";
    private String titleid = "";
    /**
     * Mirrors whether titleid is stored as a favorite; flipped together with the button drawable
     * and the entity flag.
     */
    private boolean isCollection = false;
    /**
     * When non-null, onResume requests the comment count and back navigation returns it to the
     * caller.
     */
    private InfoListEntity infoListEntity;
    private MyHandler handler;
    /**
     * Written by the download thread just before it sends message 123, then read on the main
     * thread to choose the toast.
     */
    boolean isDownload = true;
    protected boolean isShowMenu = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        // Inside a SlideMenuActivity, back reveals the menu instead of finishing the activity.
        isShowMenu = getActivity() instanceof SlideMenuActivity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Config visibility must be applied before initView, because prapareParms may hide more
        // buttons in path-list mode; the reverse order would let the config show them again.
        findViewById();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, e.g. after leaving the comment list, so the count
        // stays current; the answer arrives as PariseBlf.NUMS.
        if (infoListEntity != null) {
            pariseService.requestNums(titleid, resourceid, 1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending service and download messages so none reach this fragment after it is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Only applies the comment and share switches from BaseConfig; the views themselves are bound
     * by injection.
     */
    private void findViewById() {
        if (BaseConfig.OPEN_COMMENT) {
            picture_comment.setVisibility(View.VISIBLE);
        } else {
            picture_comment.setVisibility(View.GONE);
        }

        if (BaseConfig.OPEN_SHARE) {
            picture_share.setVisibility(View.VISIBLE);
        } else {
            picture_share.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the main thread via MyHandler and handles three message kinds: article content,
     * comment count and the download result.
     */
    public void handleMessage(Message msg) {
        if (msg.what == ArticleBlf.CONTENT_PICS) {
            contentEntity = (ArticleEntity) msg.obj;
            url = contentEntity.getUrl();
            picsList = contentEntity.getPicsList();
            // URLs are appended in picture order, so picsPath and picsList share indexes and the
            // captions match the page.
            if (picsList != null && picsList.size() > 0) {
                infoListEntity.setRead(true);
                for (int i = 0; i < picsList.size(); i++) {
                    picsPath.add(picsList.get(i).getPicUrl());
                }
                // Uses the starting position from the arguments, e.g. curPosition 0 with 4
                // pictures reads "1/4".
                picture_count.setText((curPosition + 1) + "/" + picsPath.size());
                picture_title.setText(picsList.get(curPosition).getTitleText());
                picture_text.setText(picsList.get(curPosition).getTitleSubText());
                // The pager is built here because the call in initView found no paths yet in
                // article mode.
                initViewpage();
            }
        } else if (msg.what == PariseBlf.NUMS) {
            PariseNumEntity entity = (PariseNumEntity) msg.obj;
            String commentnum = entity.getCommentnum();
            // The count shows only for a non-empty value other than "0"; otherwise the view keeps
            // its previous visibility.
            if (commentnum != null && (!"".equals(commentnum)) && !"0".equals(commentnum)) {
                commentNumTxt.setVisibility(View.VISIBLE);
                commentNumTxt.setText(commentnum);
            }
        }else if(msg.what==123){
            if(isDownload){
            	if(getActivity()!=null){
            		Toast.makeText(getActivity(), "已保存到jmportal目录下", Toast.LENGTH_SHORT).show();
            	}
                
                try{
                // From KitKat on, the media scanner is asked to scan the save folder; older
                // versions broadcast MEDIA_MOUNTED for all external storage to trigger a rescan.
                // Failures are only printed, since the toast has already shown.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT  ){
					Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					File f = new File(Environment.getExternalStorageDirectory().getPath()+"/Pictures/jmportal/");
					Uri contentUri = Uri.fromFile(f);
					mediaScanIntent.setData(contentUri);
					getActivity().sendBroadcast(mediaScanIntent);
				}  else{
					  getActivity().sendBroadcast(new
						Intent(Intent.ACTION_MEDIA_MOUNTED,
						Uri.parse("file://"+ Environment.getExternalStorageDirectory())));
				}
              
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else{
            	if(getActivity()!=null){
            		Toast.makeText(getActivity(), "保存失败", Toast.LENGTH_SHORT).show();
            	}
                
            }
        }
    }

    /**
     * The handler must exist before the three services, which are built with it, and before
     * prapareParms, which may already send a content request.
     */
    @SuppressLint("HandlerLeak")
    private void initView() {
        handler=new MyHandler(this);
        contentService = new ArticleBlf(getActivity(), handler);
        collectionService = new FavoriteBlf(getActivity(), handler);
        pariseService = new PariseBlf(getActivity(), handler);
        prapareParms();
        picture_back.setOnClickListener(this);
        picture_share.setOnClickListener(this);
        picture_comment.setOnClickListener(this);
        picture_down.setOnClickListener(this);
        picture_collect.setOnClickListener(this);
        picture_oritext.setOnClickListener(this);
        // Tap detection for showing and hiding the bars.
        detector = new GestureDetector(getActivity(), mGestureListener);
        // In path-list mode picsPath is already filled and the pager appears now; in article mode
        // this does nothing until CONTENT_PICS arrives.
        initViewpage();
    }

    /**
     * Builds a new adapter on each call and jumps to curPosition; the listener keeps curPosition,
     * the counter and, when picsList has entries, the captions in step with swipes.
     */
    public void initViewpage() {
        if (picsPath.size() > 0) {
            adapter = new UrlPagerAdapter(getActivity(), picsPath);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(curPosition);
            adapter.setOnItemChangeListener(new BasePagerAdapter.OnItemChangeListener() {
                @Override
                public void onItemChange(int currentPosition) {
                    curPosition = currentPosition;
                    picture_count.setText((currentPosition + 1) + "/" + picsPath.size());
                    if (picsList != null && picsList.size() > 0) {
                        picture_title.setText(picsList.get(curPosition).getTitleText());
                        picture_text.setText(picsList.get(curPosition).getTitleSubText());
                    }
                }
            });
        }
    }

    /**
     * Chooses between two modes: a given path list, or a request for article content by titleid
     * and resourceid.
     */
    private void prapareParms() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            ArrayList<String> list = bundle.getStringArrayList(PICS);
            curPosition = bundle.getInt(CUR_POSITION, 0);
            subContent = bundle.getString(PICTTEXT);
            title = bundle.getString(PICTITLE);
            resourceid = bundle.getString("resourceid");
            titleid = bundle.getString("titleid");
            infoListEntity = (InfoListEntity) bundle.getSerializable("infoListEntity");
            // Path-list mode hides the comment count and the comment, collect, share and
            // original-text buttons.
            if (list != null && list.size() > 0) {
                commentNumTxt.setVisibility(View.GONE);
                picture_comment.setVisibility(View.GONE);
                picture_collect.setVisibility(View.GONE);
                picture_share.setVisibility(View.GONE);
                picture_oritext.setVisibility(View.GONE);
                // Replaces any earlier paths so a repeated call doesn't duplicate pages.
                picsPath.clear();
                picsPath.addAll(list);
                picture_count.setText((curPosition + 1) + "/" + picsPath.size());
                picture_title.setText(title);
                picture_text.setText(subContent);
            } else {
                // Article mode reads the local favorite state for titleid, shows the matching
                // drawable, then requests content, whose reply arrives as CONTENT_PICS.
                isCollection = collectionService.isCollection(titleid);
                infoListEntity.setCollection(isCollection);
                if (isCollection) {
                    picture_collect.setBackgroundResource(R.drawable.article_collectbtn_checked);
                } else {
                    picture_collect.setBackgroundResource(R.drawable.photo_collectbtn);
                }
                contentService.requestContent(titleid, resourceid);
            }
        }
    }

    public void onBackPressed() {  //点击返回键
        if(this.isShowMenu){
            // isShowMenu comes from an instanceof check in onViewCreated, which this cast relies
            // on.
            SlideMenuActivity slideMenuActivity=(SlideMenuActivity)getActivity();
            slideMenuActivity.showMenu();
        }else{
            if (infoListEntity != null) {
                // Hands the entity, with its read and favorite flags, back to the caller under
                // result code 44 on the activity's own intent.
                Intent intent = getActivity().getIntent();
                intent.putExtra("result", "readok");
                intent.putExtra("listEntity", infoListEntity);
                getActivity().setResult(44, intent);
            }
            getActivity().finish();
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.picture_back) {
            onBackPressed();
        }else if(v.getId() == R.id.picture_comment) {
                // Opens the comment list for this item with ctype "1".
                Intent intent = new Intent(getActivity(), CommentListActivity.class);
                intent.putExtra("titleid", titleid);
                intent.putExtra("resourceid", resourceid);
                intent.putExtra("ctype","1");
                startActivity(intent);
        }else if(v.getId() == R.id.picture_down) {
                if (picsPath.size() > 0) {
                    // Uses the pager's current item to pick the picture to save.
                    final String picUri = picsPath.get(viewPager.getCurrentItem());
                    // Only sources that start with "http:" are downloaded; for any other source
                    // the button does nothing.
                    if (picUri.startsWith("http:")) {
                        new Thread() {
                            @Override
                            @SuppressLint({ "SimpleDateFormat", "SdCardPath" })
							public void run() {
                                try {
                                    // The file name is the current time to the second, so two
                                    // saves in the same second produce the same name.
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
                                    BitmapUtil.savePicByBitmap(picUri, Environment.getExternalStorageDirectory().getPath() + "/Pictures/jmportal/", sdf.format(new Date()));
                                    isDownload = true;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    isDownload = false;
                                }
                                // Sent in both outcomes; the handler reads isDownload to pick the
                                // success or failure toast.
                                handler.sendEmptyMessage(123);
                            }
                        }.start();
                    }
                } else {
                    MyToast.getInstance().showToast("未加载出图片", getActivity());
                }
        }else if(v.getId() == R.id.picture_collect) {
                // The local flag, the entity flag, the stored favorites, the drawable and the
                // toast are all changed together so they stay in agreement.
                if (isCollection) {
                    isCollection = false;
                    infoListEntity.setCollection(false);
                    collectionService.deleteCollection(infoListEntity.getInfoId());
                    picture_collect.setBackgroundResource(R.drawable.photo_collectbtn);
                    MyToast.getInstance().showToast(getString(R.string.favorite_cancle), getActivity());
                } else {
                    collectionService.insertCollection(infoListEntity);
                    isCollection = true;
                    infoListEntity.setCollection(true);
                    picture_collect.setBackgroundResource(R.drawable.article_collectbtn_checked);
                    MyToast.getInstance().showToast(getString(R.string.favorite_success), getActivity());
                }
        }else if(v.getId() == R.id.picture_share) {
                String savepath = Constant.SYSTEM_INFOPICPATH + "coolImage/";
                // The image name joins titleid and the position, e.g. titleid "a1" at position 2
                // gives "a12.png".
                String saveName = titleid + curPosition + ".png";
                String imageurl = "";
                ArticlePicsEntity entity=new ArticlePicsEntity();
                if (picsList.size() > 0) {
                    imageurl = picsList.get(curPosition).getPicUrl();
                    entity = picsList.get(curPosition);
                    // saveImage writes on a background thread and skips a file that already
                    // exists.
                    saveImage(savepath, saveName, imageurl);
                }
                String shareUrl = contentEntity.getDownUrl();
                // A null URL becomes "" so getShareContent can measure its length.
                if (shareUrl == null || "".equals(shareUrl)) {
                    shareUrl = "";
                }
                String shareContent = getShareContent(entity.getTitleSubText(), shareUrl);
                OnekeyShare oks = new OnekeyShare();
                oks.setAddress("");
                oks.setTitle(contentEntity.getTitle());
                oks.setTitleUrl(contentEntity.getDownUrl());
                oks.setText(shareContent);
                oks.setImagePath(savepath + saveName);
                oks.setUrl(shareUrl);
                oks.setSilent(false);
                oks.show(getActivity());
        }else if(v.getId() == R.id.picture_oritext) {
                // With no original URL, a toast shows and nothing opens.
                if (url == null || url.length() <= 0 || "".equals(url)) {
                    MyToast.getInstance().showToast(getString(R.string.article_no_original), getActivity());
                    return;
                }
                // Opens the original page in WrapFragmentActivity, with type 9 and the URL under
                // "hudongurl".
                Intent linkIntent = new Intent(getActivity(), WrapFragmentActivity.class);
                Bundle linkbundle = new Bundle();
                linkbundle.putString("hudongurl", url);
                linkbundle.putString("title", "");
                linkbundle.putBoolean("isShowTop", true);
                linkbundle.putInt("backType", 2);
                linkIntent.putExtra("bundle", linkbundle);
                linkIntent.putExtra("type", 9);
                startActivity(linkIntent);
        }
    }

    /**
     * Called by WrapFragmentActivity on back, so the key acts like the back button.
     */
    @Override
    public void onBackPress() {
        onBackPressed();
    }

    /**
     * Keeps the text within 140 chars including the URL. Example: a 40-char URL leaves 100; a
     * 150-char subtext is cut to 100, and unless it ends in "。", "." or "!", its last 3 chars
     * become "...", so it stays 100. The floor of 3 keeps the later length - 3 from going
     * negative.
     */
    private String getShareContent(String subtext, String shareUrl) {
        int subtextLength = Math.max(140 - shareUrl.length(), 3);
        if (subtext.length() > subtextLength) {
            subtext = subtext.substring(0, subtextLength);
            if (!subtext.endsWith("。") && !subtext.endsWith(".") && !subtext.endsWith("!")) {
                subtext = subtext.substring(0, subtext.length() - 3);
                subtext = subtext + "...";
            }
        }
        return subtext + shareUrl;
    }

    public void saveImage(final String savepath, final String saveName, final String imageurl) {
        new Thread() {
            @Override
            public void run() {
                // An empty or null URL saves nothing.
                if (imageurl != null && !"".equals(imageurl)) {
                    List<Bitmap> list = new ArrayList<Bitmap>();
                    // Looks in Universal Image Loader's memory cache first, so an image already on
                    // screen is written without downloading again.
                    list = MemoryCacheUtils.findCachedBitmapsForImageUri(imageurl, ImageLoader.getInstance().getMemoryCache());
                    try {
                        File file = new File(savepath);
                        if (!file.exists()) {
                            // Creates the folder path before the file is written.
                            file.mkdirs();
                        }
                        File picfile = new File(savepath + saveName);
                        // An existing file is kept, so sharing the same picture again reuses it.
                        if (!picfile.exists()) {
                            if (list.size() > 0) {
                                FileOutputStream fos = new FileOutputStream(picfile);
                                list.get(0).compress(Bitmap.CompressFormat.PNG, 30, fos);
                                fos.flush();
                                fos.close();
                            } else {
                                // Nothing cached in memory, so the image is fetched and saved by
                                // BitmapUtil instead.
                                BitmapUtil.savePicByBitmap(imageurl, savepath, saveName);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * A confirmed single tap toggles the top and bottom bars together with enter or exit
     * animations, and returns true to consume the tap.
     */
    private GestureDetector.SimpleOnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent arg0) {
            if (picbuttom.getVisibility() == View.GONE) {
                picbuttom.setVisibility(View.VISIBLE);
                picture_top.setVisibility(View.VISIBLE);
                picbuttom.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.bootom_view_enter));
                picture_top.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.top_view_enter));
            } else {
                picbuttom.setVisibility(View.GONE);
                picture_top.setVisibility(View.GONE);
                picbuttom.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.bootom_view_exit));
                picture_top.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.top_view_exit));
            }
            return true;
        }
    };


    /**
     * Static, and holds the fragment only weakly, so queued messages don't keep a destroyed
     * fragment alive; messages that arrive after the fragment is collected are dropped.
     */
    public static class MyHandler extends Handler {
        public WeakReference<PhotoFragment> mFragment;

        public MyHandler(PhotoFragment fragment) {
            mFragment = new WeakReference<PhotoFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PhotoFragment photoFragment = mFragment.get();
            if (photoFragment != null) {
                // Forwards to the fragment on the main thread, where its views may be updated.
                photoFragment.handleMessage(msg);
            }
        }

    }

}
