/*
 * Full-screen pager over picture URLs passed in the launching intent, showing a position counter
 * counted from 1, a title and a caption taken from the same bundle. Back closes the page through
 * CloseClickListener, and paging is reported to PageChangeListener.
 */
package com.eldero.android.product.components.independent.offlineDownLoad.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.GestureDetector;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.thirdgit.photoView.galleryWidget.UrlPagerAdapter;
import com.eldero.android.platform.thirdgit.photoView.galleryWidget.GalleryViewPager;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.components.shelf.entity.BookInfo;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 离线图片
 */
@ContentView(R.layout.offline_photo_browser)
public class OfflinePhoto extends BaseActivity {

    /**
     * 图片资源
     */
    @ViewInject(R.id.picture_viewPager)
    private GalleryViewPager viewPager;
    @ViewInject(R.id.picture_count)
    TextView pictureCount;
    @ViewInject(R.id.picture_title)
    TextView pictureTitle;
    @ViewInject(R.id.picture_text)
    TextView pictureTextView;
    @ViewInject(R.id.picture_bottom)
    RelativeLayout bottomBar;
    @ViewInject(R.id.picture_top)
    RelativeLayout topBar;
    /**
     * 返回按钮
     */
    @ViewInject(R.id.picture_back)
    private RelativeLayout backButton;

    private UrlPagerAdapter adapter;
    private ArrayList<String> picImgs;
    /**
     * Copy of the pic_imgs list; setupGallery reads this list, not picImgs.
     */
    ArrayList<String> pictures = new ArrayList<>();
    ArrayList<BookInfo> bookInfos = new ArrayList<>();
    int currentIndex = 0;
    private String textContent = "";
    private String titleContent = "";
    private String extraText = "";
    boolean isBarVisible = true;
    private GestureDetector.SimpleOnGestureListener gestureListener = new ToggleBarGestureListener(this);

    @SuppressLint("HandlerLeak")
    private void initViews() {
        // loadData must run before setupGallery, which reads the pictures it fills.
        loadData();
        setupGallery();
        backButton.setOnClickListener(new CloseClickListener(this));
    }

    private void loadData() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        picImgs = new ArrayList<>();
        // The intent must carry a Bundle under "bundle"; curPos defaults to 0.
        currentIndex = bundle.getInt("curPos", 0);
        textContent = bundle.getString("picture_text");
        titleContent = bundle.getString("picture_title");
        picImgs = bundle.getStringArrayList("pic_imgs");
        // A missing or empty pic_imgs list leaves pictures empty and the texts unset, and
        // setupGallery then installs no adapter.
        if (picImgs != null && picImgs.size() > 0) {
            pictures.clear();
            pictures.addAll(picImgs);
            // The counter counts from 1: curPos 2 with 5 pictures shows "3/5".
            pictureCount.setText((currentIndex + 1) + "/" + pictures.size());
            pictureTitle.setText(titleContent);
            pictureTextView.setText(textContent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    public void setupGallery() {
        if (pictures.size() > 0) {
            adapter = new UrlPagerAdapter(this, pictures);
            viewPager.setAdapter(adapter);
            // Opens at the page given by curPos.
            viewPager.setCurrentItem(currentIndex);
            adapter.setOnItemChangeListener(new PageChangeListener(this));
        }
    }
}
