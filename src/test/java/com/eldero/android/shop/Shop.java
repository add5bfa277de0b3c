package com.eldero.android.shop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.common.util.ClickUtils;
import com.eldero.android.product.components.account.login.request.UserInfo;
import com.eldero.android.product.components.account.login.request.UserManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Helpers the shop tests share: logging in, tapping, following the screens the app opens. */
final class Shop {
    private Shop() {
    }

    /** Logs in as the login code leaves it: the login type of the site and the user saved. */
    static void logIn(String userId) {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("config_info", 0).edit().putString("login_type", "1").commit();
        UserInfo user = new UserInfo();
        user.setUserId(userId);
        user.setUserName(userId);
        user.setLoginType("1");
        new UserManager(app, null).saveUser(user);
    }

    /** Lets the app run until condition holds, the main looper's clock moving on. */
    static void waitFor(BooleanSupplier condition) {
        support.StandIn.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    /** A tap, a moment after the last one (the app ignores quick double taps). */
    static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Robolectric restarts the clock for each test, while ClickUtils keeps the last accepted tap
     * in static fields: each test starts with no tap remembered, so that its first tap is not
     * taken for a double tap of an earlier test's.
     */
    static void forgetEarlierTaps() {
        try {
            java.lang.reflect.Field clicked = ClickUtils.class.getDeclaredField("clicked");
            clicked.setAccessible(true);
            clicked.setBoolean(null, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the activity that the given one asked for last, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to be started, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The text of view id in the row of the list at position (header rows count). */
    static String rowText(ListView list, int position, int id) {
        ListAdapter adapter = list.getAdapter();
        View row = adapter.getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static boolean toastShown(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }
}
