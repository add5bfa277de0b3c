/*
 * Subclass of MapFragment.MapPageClient, bound through owner.super() to the given fragment
 * instance.
 */
package com.eldero.android.product.components.map;

class FallbackWebViewClient extends MapFragment.MapPageClient {
    final MapFragment owner;

    FallbackWebViewClient(MapFragment owner) {
        owner.super();
        this.owner = owner;
    }
}
