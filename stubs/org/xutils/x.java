// A small replacement for the xUtils library's entry point (org.xutils.x), written for this app.
package org.xutils;

import android.app.Application;

/**
 * Static entry point: view injection, HTTP, image loading and database access.
 */
public final class x {

    private static volatile Application app;

    private x() {
    }

    /** The application context: the one given to {@link Ext#init}, else the current process's application. */
    public static Application app() {
        Application a = app;
        if (a == null) {
            // When init was never called, this falls back to the framework's current application
            // instead of failing at once; xUtils's x.app() throws a RuntimeException asking for
            // x.Ext.init in that case.
            a = currentApplication();
            if (a != null) {
                app = a;
            }
        }
        if (a == null) {
            throw new IllegalStateException("x.Ext.init(Application) has not been called");
        }
        return a;
    }

    public static ViewInjector view() {
        return ViewInjector.INSTANCE;
    }

    public static org.xutils.http.HttpManager http() {
        return org.xutils.http.HttpManager.INSTANCE;
    }

    public static org.xutils.image.ImageManager image() {
        return org.xutils.image.ImageManager.INSTANCE;
    }

    public static DbManager getDb(DbManager.DaoConfig daoConfig) {
        return org.xutils.db.sqlite.SqliteDbManager.getInstance(daoConfig);
    }

    /** Set-up hooks. */
    public static final class Ext {
        private Ext() {
        }

        public static void init(Application application) {
            app = application;
        }
    }

    /** Used when init was not called: asks the framework for the process's application. */
    private static Application currentApplication() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Object result = activityThread.getMethod("currentApplication").invoke(null);
            return (Application) result;
        } catch (Throwable t) {
            return null;
        }
    }
}
