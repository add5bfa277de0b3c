/*
 * Receives an image tap from the article page and opens OfflinePhoto with every image on that
 * page. getUrl splits the ';'-joined image sources and drops the line.png divider asset. It works
 * out where the tapped image falls in the filtered list and passes the list, that index and the
 * caption text in a Bundle.
 */
package com.eldero.android.product.components.offlinecache;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.eldero.android.product.components.independent.offlineDownLoad.activity.OfflinePhoto;

import java.util.ArrayList;

/**
 * 图片点击查看更多
 * 
 */
public class PhotoBridge {

    private String currentUrl;
    private String pictureText;
    private String pictureTitle;
    /**
     * position, pictureText and pictureTitle keep their values between calls, so if no key
     * matches, curPos reuses the last index (or 0 on the first call).
     */
    private int position;
    private boolean flag = false;
    private Activity activity;

    public PhotoBridge(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void getUrl(String imgAllKeys, String currentKey, String picBrowseNeed) {
        currentUrl = currentKey;
        flag = false;
        // picBrowseNeed comes from ArticleRenderer.buildLinkKey as "pdfPath;title". A missing part
        // leaves the previous field value in place.
        String[] picture = picBrowseNeed.split(";");
        if (picture.length > 0) {
            pictureText = picture[0];
        }
        if (picture.length > 1) {
            pictureTitle = picture[1];
        }
        Intent intent = new Intent(activity, OfflinePhoto.class);
        // The page script ends the list with ';', and split drops that trailing empty entry.
        String[] imageUrls = imgAllKeys.split(";");
        ArrayList<String> list = new ArrayList<String>();
        int dividerCount = 0;
        for (int i = 0; i < imageUrls.length; i++) {
            if (!"file:///android_asset/images/line.png".equals(imageUrls[i])) {
                list.add(imageUrls[i]);
            } else {
                flag = true;
                dividerCount++;
            }
            // Example: keys "a", the divider path, "b" with b tapped gives i = 2 and dividerCount
            // = 1, so position = 1, which is b's index in list.
            if (currentUrl.equals(imageUrls[i])) {
                if (flag) {
                    position = i - dividerCount;
                } else {
                    position = i;
                }
            }
        }
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("pic_imgs", list);
        bundle.putInt("curPos", position);
        bundle.putString("picture_text", pictureText);
        bundle.putString("picture_title", pictureTitle);
        intent.putExtra("bundle", bundle);
        intent.putExtra("type", 13);
        activity.startActivity(intent);
    }

}
