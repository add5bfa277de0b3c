/*
 * Static forwards to NetworkUtils2 that answer whether any network is usable and whether the
 * active one is Wi-Fi. Each call queries the current state, and nothing is cached.
 */
package com.eldero.android.platform.utils;

import android.content.Context;

import com.eldero.android.common.util.NetworkUtils2;

/**
 * Network state, as NetworkUtils2 reads it from ConnectivityManager.
 */
public class NetStateUtil {

    /**
     * True when an active network is connected or connecting.
     */
    public static boolean NetworkIsAvailable(Context context) {
        return NetworkUtils2.isNetworkAvailable(context);
    }

    /**
     * True when the active network is Wi-Fi.
     */
    public static boolean isWifi(Context context) {
        return NetworkUtils2.isWifi(context);
    }
}
