// Stand-in for the Baidu navigation SDK's engine manager (com.baidu.navisdk), written for this
// app. There is no native engine to load: initialising reports start and then success to the
// listener on the main thread and marks the engine ready.
package com.baidu.navisdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.navisdk.util.jar.JarUtils;

public class BNaviEngineManager {
    public interface NaviEngineInitListener {
        void engineInitSuccess();

        void engineInitStart();

        void engineInitFail();
    }

    private static BNaviEngineManager sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean mInitialized;
    private volatile String mSdcardPath;

    public static synchronized BNaviEngineManager getInstance() {
        if (sInstance == null) {
            sInstance = new BNaviEngineManager();
        }
        return sInstance;
    }

    public void initEngine(Context context, String sdcardPath, final NaviEngineInitListener listener) {
        JarUtils.setContext(context);
        mSdcardPath = sdcardPath;
        // This stub never calls engineInitFail, unlike the SDK, whose engine start loads native
        // code and can report failure through it.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.engineInitStart();
                }
                mInitialized = true;
                if (listener != null) {
                    listener.engineInitSuccess();
                }
            }
        });
    }

    public boolean isEngineInitialized() {
        return mInitialized;
    }

    /** The data folder given at initialisation (may be null when no SD card is mounted). */
    public String getSdcardPath() {
        return mSdcardPath;
    }
}
