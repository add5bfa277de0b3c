/*
 * Stand-in for the Baidu map SDK's SDKInitializer, written for this app: there is no native engine
 * or key check to start, so initialize(Context) does nothing.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private SDKInitializer() {
    }

    public static void initialize(Context context) {
    }
}
