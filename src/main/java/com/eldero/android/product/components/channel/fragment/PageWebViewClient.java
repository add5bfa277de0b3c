/*
 * Binds WebViewFragment.WebClient to a given fragment through page.super(), adding no behaviour.
 */
package com.eldero.android.product.components.channel.fragment;

class PageWebViewClient extends WebViewFragment.WebClient {

    final WebViewFragment page;


    PageWebViewClient(final WebViewFragment page) {
        page.super();
        this.page = page;
    }
}
