/*
 * Lazily creates one process-wide MyToast whose single Toast is made on the first showToast call
 * and only updated after that: each later call rewrites its text and duration and shows it again.
 */
package com.eldero.android.platform.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows short messages through one shared Toast, so a new message replaces the one on screen
 * instead of queuing behind it.
 */
public class MyToast {

    private static MyToast instance;

    private Toast toast;

    /**
     * Public, so an instance made with new keeps its own Toast, apart from the one getInstance
     * returns.
     */
    public MyToast() {
    }

    public static synchronized MyToast getInstance() {
        if (instance == null) {
            instance = new MyToast();
        }
        return instance;
    }

    public void showToast(String msg, Context context) {
        // A null context shows nothing and leaves the existing Toast untouched.
        if (context == null) {
            return;
        }
        if (toast == null) {
            // The application context keeps the shared Toast from holding on to an activity.
            toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
            // Reset on every call, so the reused Toast always lasts LENGTH_SHORT.
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }
}
