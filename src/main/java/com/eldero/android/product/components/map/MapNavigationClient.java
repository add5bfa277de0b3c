/*
 * The page client that MapFragment installs. It sends APK links and Baidu Map navigation links to
 * outside apps, and passes every other link, and the page-finished event, on to MapPageClient.
 */
package com.eldero.android.product.components.map;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.eldero.android.common.util.AppUtils;

class MapNavigationClient extends FallbackWebViewClient{
    final MapFragment fragment;

    MapNavigationClient(MapFragment fragment) {
        super(fragment);
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        fragment.progressDialog.dismiss();
        // listEntity is null-checked here, as in MapPageClient.
        if (fragment.listEntity != null) {
            fragment.listEntity.setRead(true);
        }
        // The parent repeats the dismiss and the read mark, and also updates the back and forward
        // buttons.
        super.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.endsWith(".apk")) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            fragment.startActivity(intent);
            return true;
        }
        if (("baidumap://map/".equals(url) || url.endsWith("addrlistpg.default.navbottombtn")
                || url.endsWith("carroutelistpg.default.navbottombtn"))
                && AppUtils.isAppInstalled(fragment.getActivity(), "com.baidu.BaiduMap")) {
            AppUtils.launchApp(fragment.getActivity(),
                    "com.baidu.BaiduMap");
            return true;
        }

        return super.shouldOverrideUrlLoading(view, url);
    }

}
