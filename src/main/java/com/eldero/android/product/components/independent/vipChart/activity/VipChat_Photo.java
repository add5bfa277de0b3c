/*
 * Full-screen photo browser: onCreate reads an InfoItem from the intent extras under img_urls,
 * turns each of its picture arrays into an ArticlePicture plus a URL, and pages through the URLs
 * with a UrlPagerAdapter. PhotoPageListener reads the package-visible index, lists and caption
 * views to update the counter and captions on each page change, and PhotoFinishListener closes the
 * screen from the back bar.
 */
package com.eldero.android.product.components.independent.vipChart.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.GestureDetector;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.thirdgit.photoView.galleryWidget.GalleryViewPager;
import com.eldero.android.platform.thirdgit.photoView.galleryWidget.UrlPagerAdapter;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.components.article.detail.ArticlePicture;
import com.eldero.android.product.components.infocache.InfoItem;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.photo_browser)
public class VipChat_Photo extends BaseActivity {
    @ViewInject(R.id.picture_viewPager)
    private GalleryViewPager viewPager;
    @ViewInject(R.id.picture_count)
    TextView countView;
    @ViewInject(R.id.picture_bottom)
    RelativeLayout bottomLayout;
    @ViewInject(R.id.picture_top)
    RelativeLayout topLayout;
    @ViewInject(R.id.picture_back)
    private RelativeLayout backLayout;
    @ViewInject(R.id.picture_title)
    TextView titleView;
    @ViewInject(R.id.picture_text)
    TextView textView;

    private UrlPagerAdapter adapter;
    ArrayList<String> imageUrls = new ArrayList<String>();
    ArrayList<ArticlePicture> photoItems = new ArrayList<ArticlePicture>();
    int currentIndex = 0;
    boolean loaded = true;
    ArrayList<String[]> imageUrlArrays = new ArrayList<String[]>();
    private InfoItem vipInfo;

    @SuppressLint("HandlerLeak")
    private void init() {
        // Data loads first, because setupGallery only builds the adapter when imageUrls is already
        // non-empty.
        loadData();
        setupGallery();
        backLayout.setOnClickListener(new PhotoFinishListener(this));
    }

    private void loadData(){
        // The intent must carry extras with an InfoItem under img_urls; without extras getExtras
        // returns null and this line throws.
        vipInfo = (InfoItem) this.getIntent().getExtras().getSerializable("img_urls");
        imageUrlArrays = vipInfo.getPics();
        // A null or empty picture list leaves imageUrls empty, so no adapter is attached and the
        // pager shows nothing.
        if(imageUrlArrays!=null&&imageUrlArrays.size()>0){
            imageUrls.clear();
            for(int i=0;i<imageUrlArrays.size();i++){
                ArticlePicture item = new ArticlePicture();
                // Each array needs at least three entries, the URL first and then the two caption
                // texts; a shorter one throws ArrayIndexOutOfBoundsException.
                item.setPicUrl(imageUrlArrays.get(i)[0]);
                item.setTitleText(imageUrlArrays.get(i)[1]);
                item.setTitleSubText(imageUrlArrays.get(i)[2]);
                photoItems.add(item);

                imageUrls.add(imageUrlArrays.get(i)[0]);
            }
        }
    }


    private GestureDetector.SimpleOnGestureListener gestureListener = new PhotoTapListener(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void setupGallery() {
        if (imageUrls.size() > 0) {
            adapter = new UrlPagerAdapter(this, imageUrls);
            viewPager.setAdapter(adapter);
            // currentIndex is still 0 here, so the browser opens on the first picture.
            viewPager.setCurrentItem(currentIndex);
            adapter.setOnItemChangeListener(new PhotoPageListener(this));
        }
    }

}
