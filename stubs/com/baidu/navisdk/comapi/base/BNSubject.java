// Stand-in for the Baidu navigation SDK's observable base (com.baidu.navisdk.comapi.base),
// written for this app: keeps a list of observers and notifies each of them, on the main thread.
package com.baidu.navisdk.comapi.base;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BNSubject {
    private final List<BNObserver> mObservers = new ArrayList<BNObserver>();
    protected final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public void addObserver(BNObserver observer) {
        if (observer == null) {
            return;
        }
        synchronized (mObservers) {
            if (!mObservers.contains(observer)) {
                mObservers.add(observer);
            }
        }
    }

    public void deleteObserver(BNObserver observer) {
        synchronized (mObservers) {
            mObservers.remove(observer);
        }
    }

    public void deleteObservers() {
        synchronized (mObservers) {
            mObservers.clear();
        }
    }

    public int countObservers() {
        synchronized (mObservers) {
            return mObservers.size();
        }
    }

    /** Notifies every observer now, on the calling thread. */
    public void notifyObservers(int type, int event, Object arg) {
        List<BNObserver> copy;
        synchronized (mObservers) {
            copy = new ArrayList<BNObserver>(mObservers);
        }
        for (BNObserver o : copy) {
            o.update(this, type, event, arg);
        }
    }

    /** Notifies every observer on the main thread (at once when already there). */
    public void notifyObserversOnMain(final int type, final int event, final Object arg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            notifyObservers(type, event, arg);
        } else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyObservers(type, event, arg);
                }
            });
        }
    }
}
