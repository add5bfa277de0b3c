/*
 * Stand-in for the Baidu location SDK's GeofenceClient, written for this app: the app only creates
 * one and never registers a fence, so it holds its context and does nothing else.
 */
package com.baidu.location;

import android.content.Context;

public class GeofenceClient {
    private final Context context;

    public GeofenceClient(Context context) {
        this.context = context;
    }
}
