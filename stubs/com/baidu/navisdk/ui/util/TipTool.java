// Stand-in for the Baidu navigation SDK's tip helper (com.baidu.navisdk.ui.util), written for this
// app: shows the text as a short Android Toast, on the main thread.
package com.baidu.navisdk.ui.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public class TipTool {
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private TipTool() {
    }

    public static void onCreateToastDialog(final Context context, final String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                        text, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            sMainHandler.post(show);
        }
    }
}
