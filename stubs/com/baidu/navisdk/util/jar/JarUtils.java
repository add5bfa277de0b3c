// Stand-in for the Baidu navigation SDK's resource loader (com.baidu.navisdk.util.jar), written
// for this app. The SDK loaded its UI resources from its own jar; here they are the app's own
// resources: layouts are inflated with LayoutInflater, animations come from AnimationUtils, and
// getResources() answers from the last context seen (or the running Application).
package com.baidu.navisdk.util.jar;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class JarUtils {
    private static volatile Context sContext;

    private JarUtils() {
    }

    /** Remembers the application context whose resources getResources() answers from. */
    public static void setContext(Context context) {
        if (context != null) {
            Context app = context.getApplicationContext();
            sContext = app != null ? app : context;
        }
    }

    public static Context getContext() {
        if (sContext == null) {
            Application app = currentApplication();
            if (app != null) {
                sContext = app;
            }
        }
        return sContext;
    }

    public static Resources getResources() {
        Context c = getContext();
        return c != null ? c.getResources() : Resources.getSystem();
    }

    public static View inflate(Context context, int layoutId, ViewGroup root) {
        setContext(context);
        return LayoutInflater.from(context).inflate(layoutId, root);
    }

    public static Animation loadAnimation(Context context, int animId) {
        setContext(context);
        return AnimationUtils.loadAnimation(context, animId);
    }

    /** A resource id of the app looked up by name, 0 when there is none. */
    public static int getIdentifier(String name, String type) {
        Context c = getContext();
        if (c == null) {
            return 0;
        }
        return c.getResources().getIdentifier(name, type, c.getPackageName());
    }

    private static Application currentApplication() {
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return (Application) app;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
