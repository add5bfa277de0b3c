/*
 * Holds a single run method, and calling it always throws NullPointerException.
 */
package com.eldero.android.product.components.base.download;

public final class PlaceholderStub {
    public void run() { throw null; }
}
