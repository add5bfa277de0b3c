/*
 * Routes link taps inside the offline content WebView to external viewer apps chosen by file
 * extension, instead of letting the WebView load them. Network image loading is switched back on
 * once a page finishes. Any failure to start a viewer ends in the same toast.
 */
package com.eldero.android.product.components.independent.offlineDownLoad.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eldero.android.common.util.ClickUtils;
import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.components.resource.FileIntents;

import java.io.File;

class DocumentOpenWebViewClient extends WebViewClient {

    final OfflineSingleContent content;

    DocumentOpenWebViewClient(OfflineSingleContent content) {
        this.content = content;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Turns network image loading back on after the page has loaded.
        content.webView.getSettings().setBlockNetworkImage(false);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // Taps that come too soon after the previous one are dropped, but the method still returns
        // true, so the WebView loads nothing.
        if (!ClickUtils.isFastDoubleClick()) {
            url = url.replace("file:///", "/");
            File file = new File(url);

            Intent intent = new Intent();

            // The extension checks are case-sensitive, so a name ending in .PDF matches no branch
            // and reaches the final else toast.
            if (url.endsWith(".xls") || url.endsWith(".xlsx")) {
                try {
                    intent = FileIntents.getExcelIntent(file);
                    content.startActivity(intent);
                } catch (Exception e) {
                    ToastUtil.getInstance().show("您的手机未安装相关软件，无法预览!", this.content);
                }
            } else if (url.endsWith(".doc") || url.endsWith(".docx")) {
                try {
                    intent = FileIntents.getWordIntent(file);
                    content.startActivity(intent);
                } catch (Exception e) {
                    ToastUtil.getInstance().show("您的手机未安装相关软件，无法预览!", this.content);
                }

            } else if (url.endsWith(".ppt") || url.endsWith(".pptx")) {
                try {
                    intent = FileIntents.getPptIntent(file);
                    content.startActivity(intent);
                } catch (Exception e) {
                    ToastUtil.getInstance().show("您的手机未安装相关软件，无法预览!", this.content);
                }
            } else if (url.endsWith(".pdf")) {
                try {
                    intent = FileIntents.getPdfIntent(file);
                    content.startActivity(intent);
                } catch (Exception e) {
                    ToastUtil.getInstance().show("您的手机未安装相关软件，无法预览!", this.content);
                }
            } else if (url.endsWith(".mp4")) {
                try {
                    intent = FileIntents.getVideoIntent(file);
                    content.startActivity(intent);
                } catch (Exception e) {
                    ToastUtil.getInstance().show("您的手机未安装相关软件，无法预览!", this.content);
                }
            } else {
                ToastUtil.getInstance().show("您的手机未安装相关软件，无法预览!", this.content);
            }

        }
        // Returning true means the WebView never navigates to the tapped URL itself.
        return true;

    }

}
