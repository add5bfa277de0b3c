// Stand-in for the Baidu navigation SDK's engine message handler (com.baidu.navisdk.comapi.base),
// written for this app: a main-thread Handler that names, in careAbout(), the message ids it
// wants; VMsg delivers only those ids to it.
package com.baidu.navisdk.comapi.base;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public abstract class MsgHandler extends Handler {
    private final Set<Integer> mObserved = new HashSet<Integer>();

    public MsgHandler() {
        super(Looper.getMainLooper());
    }

    /** Subclasses call observe() here for each message id they handle. */
    public abstract void careAbout();

    public void observe(int what) {
        synchronized (mObserved) {
            mObserved.add(what);
        }
    }

    public boolean isObserving(int what) {
        synchronized (mObserved) {
            return mObserved.contains(what);
        }
    }
}
