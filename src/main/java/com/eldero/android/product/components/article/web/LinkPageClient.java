/*
 * Binds the fragment's inner WebViewClientHandler. fragment.super() supplies the required
 * enclosing fragment instance.
 */
package com.eldero.android.product.components.article.web;

class LinkPageClient extends LinkWebViewFragment.WebViewClientHandler {
    final LinkWebViewFragment owner;

    LinkPageClient(LinkWebViewFragment fragment) {
        fragment.super();
        owner = fragment;
    }

}
