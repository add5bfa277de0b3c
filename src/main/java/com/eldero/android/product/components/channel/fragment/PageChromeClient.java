/*
 * Binds WebViewFragment.ChromeClient to a given fragment through page.super(), adding no
 * behaviour.
 */
package com.eldero.android.product.components.channel.fragment;

class PageChromeClient extends WebViewFragment.ChromeClient {

    final WebViewFragment page;


    PageChromeClient(final WebViewFragment page) {
        page.super();
        this.page = page;
    }
}
