/*
 * Stand-in for the Baidu panorama SDK's BMapManager, written for this app: there is no key check
 * or engine here. init(listener) records the listener, answers it on the main thread with
 * permission state 0 (granted, as no key is checked) and returns true.
 */
package com.baidu.lbsapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class BMapManager {
    private final Context context;
    private MKGeneralListener listener;

    public BMapManager(Context context) {
        this.context = context;
    }

    public boolean init(final MKGeneralListener listener) {
        this.listener = listener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onGetPermissionState(0);
                }
            });
        }
        return true;
    }
}
