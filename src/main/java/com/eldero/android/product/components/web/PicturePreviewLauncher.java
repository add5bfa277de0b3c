/*
 * Exposed to page JavaScript so that tapping an image in a WebView opens the in-app gallery. The
 * page passes all image URLs, the tapped URL, and the caption parameters, each list separated by
 * ';'. getUrl drops divider images and finds where the tapped image sits in the remaining list. It
 * then starts WrapFragmentActivity with selector 13 and the list, position, text and title.
 */
package com.eldero.android.product.components.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.eldero.android.product.components.WrapFragmentActivity;

import java.util.ArrayList;

// webview跳转图片预览
public class PicturePreviewLauncher {
    /**
     * Text and title keep their values between calls, so a call whose params lack a part reuses
     * the previous call's value.
     */
    private String pictureTitle;
    private String pictureText;
    /**
     * Also kept across calls: if the tapped url matches no image, the previous position is sent (0
     * on the first call).
     */
    private int currentPosition;
    private String currentUrl;
    private boolean hasDivider = false;

    private Activity activity;

    public PicturePreviewLauncher(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void getUrl(String imgs, String url, String params) {
        currentUrl = url;
        hasDivider = false;

        // The first part is the caption text and the second is the title; any further parts are
        // ignored.
        String[] str = params.split(";");
        if (str.length > 0) {
            pictureText = str[0];
        }
        if (str.length > 1) {
            pictureTitle = str[1];
        }

        Intent intent = new Intent(activity, WrapFragmentActivity.class);
        String[] imgsArr = imgs.split(";");

        ArrayList<String> list = new ArrayList<String>();
        int dividerCount = 0;
        for (int i = 0; i < imgsArr.length; i++) {
            if (!"file:///android_asset/images/line.png".equals(imgsArr[i])) {
                list.add(imgsArr[i]);
            } else {
                hasDivider = true;
                dividerCount++;
            }
            // The url is compared against every entry, dividers included, so when it occurs more
            // than once the last match wins.
            if (currentUrl.equals(imgsArr[i])) {
                // Once a divider has been seen, the position is reduced by the number of dividers
                // seen so far so it indexes the filtered list. For example, imgs "a;line;b" with
                // url "b" gives list [a,b] and curPos 1.
                if (hasDivider) {
                    currentPosition = i - dividerCount;
                } else {
                    currentPosition = i;
                }
            }
        }
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("pic_imgs", list);
        bundle.putInt("curPos", currentPosition);
        bundle.putString("picture_text", pictureText);
        bundle.putString("picture_title", pictureTitle);
        intent.putExtra("bundle", bundle);
        intent.putExtra("type", 13);
        // Started from the activity given at construction, not from the WebView.
        activity.startActivity(intent);
    }
}
