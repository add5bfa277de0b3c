/*
 * Drives Robolectric screens as a user would. It hosts a fragment in a bare activity, types and
 * taps, and follows started intents into the next activity, running queued main-looper work after
 * each step so tests can assert at once. List helpers read rows past header wrappers, and field
 * reads a screen's private state by reflection up its class hierarchy.
 */
package com.eldero.android.interaction;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import server.StandInServer;
import support.StandIn;

/** Small steps a person takes on the screens of this area. */
final class Screens {
    private Screens() {
    }

    /** The stand-in server, which StandIn points the app's addresses at. */
    static StandInServer server() {
        StandInServer server = StandIn.server();
        // BaseConfig reads the device id when it loads, which needs this permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        return server;
    }

    /** A plain screen holding one fragment, as the app's frame activities hold their content. */
    static ActivityController<FragmentActivity> host(Fragment fragment) {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        // commitNow attaches the fragment synchronously, so its view exists before the looper pass
        // below runs whatever it posted.
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Waits a second (the app ignores taps closer than 0.8 s) and taps the view. */
    static void tap(View view) {
        // Advancing the clock one second keeps the 0.8 s guard from swallowing a tap made right
        // after another.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        // Runs what the click posted, such as starting an activity or showing a toast.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(View view) {
        return String.valueOf(((TextView) view).getText());
    }

    /** The list's own adapter, without the pull-to-refresh header and footer rows. */
    static Adapter rows(AdapterView<?> list) {
        Adapter adapter = list.getAdapter();
        // Returns null while no adapter is set, so callers wait for a non-null result; positions
        // in the returned adapter skip header rows.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** The text of the view with this id in row i of the list. */
    static String rowText(AdapterView<?> list, int i, int id) {
        View row = rows(list).getView(i, null, list);
        return text(row.findViewById(id));
    }

    /** Taps row i of the list (header rows counted as the list counts them). */
    static void tapRow(AdapterView<?> list, int position) {
        // Positions here count header rows, so with two headers tapRow(list, 2) hits the item that
        // rowText(list, 0, id) reads. The clicked view is null and the id is just the position, so
        // the listener must not rely on either.
        list.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the activity opened last, started as the system would start it. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // The new activity gets the caller's intent with its extras, and the caller stays alive
        // for further taps.
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    static <T extends Activity> ActivityController<T> nextController(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, started(from, type)).setup();
    }

    static Intent started(Activity from, Class<?> type) {
        // getNextStartedActivity removes the intent from the queue, so each intent is checked
        // once, even when the check fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null
                || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to open, got " + intent);
        }
        return intent;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A field of a screen that the screen keeps to itself (e.g. what it has loaded so far). */
    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) {
        try {
            Class<?> c = owner.getClass();
            // Climbs from the runtime class toward Object, so a subclass field hides a same-named
            // one above it.
            while (true) {
                try {
                    Field f = c.getDeclaredField(name);
                    f.setAccessible(true);
                    return (T) f.get(owner);
                } catch (NoSuchFieldException e) {
                    c = c.getSuperclass();
                    if (c == null) {
                        throw e;
                    }
                }
            }
        } catch (Exception e) {
            // Missing fields and access failures become unchecked, so callers need no throws
            // clause.
            throw new IllegalStateException(e);
        }
    }
}
