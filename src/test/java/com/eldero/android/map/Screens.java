/*
 * Drives the app the way a person does, for the map package's Robolectric tests: it places the
 * user, taps through the home's grid and tabs, and builds each activity a tap started. waitFor
 * underlies every other step. It advances the main looper 20 ms at a time until a condition holds,
 * so screens filled by later replies are ready before anything reads them. next turns the most
 * recently started intent into a live activity, and fragment, adapter, rows and clickRow read or
 * drive the fragments and lists inside it. No state is kept here; everything is read from
 * Robolectric's shadows.
 */
package com.eldero.android.map;

import static org.robolectric.Shadows.shadowOf;
import static support.StandIn.texts;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.bus.main.BusNearFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import support.StandIn;

/** The user's position, and helpers that open the map and bus screens from the home and read them. */
final class Screens {
    /**
     * Only static helpers; the private constructor keeps the class from being instantiated.
     */
    private Screens() {
    }

    /**
     * Puts the user 120 m from the stop 大行宫 of the seeded lines (stubs/server/map.json: 5路 and
     * 地铁2号线 新街口 - 大行宫 - 西安门 both ways, the museum), for the location stand-in.
     */
    static void nanjing() {
        LocationClient.setStandInLocation(32.0440, 118.7960, "南京市", "江苏省南京市玄武区长江路");
    }

    /** The smart bus as a person opens it (home, 便民服务, 智能公交), once located with its four tabs. */
    static FragmentActivity bus() {
        FragmentActivity bus = StandIn.tap(StandIn.tap(StandIn.home(), "便民服务"), "智能公交");
        // Both checks are needed because a fragment can be attached before its view exists.
        // Callers go straight to getView().findViewById, which would throw on a null view.
        waitFor(() -> fragment(bus, BusNearFragment.class) != null && fragment(bus, BusNearFragment.class).getView() != null);
        return bus;
    }

    /** A list row of the home's channel 人社新闻, tab 就业创业, tapped; returns the screen it opens. */
    static WrapFragmentActivity newsRow(Activity home, String title) {
        WrapFragmentActivity channel = StandIn.tap(home, "人社新闻");
        // The tab is looked for in the whole window's decor view, so it is found whichever
        // fragment of the channel holds the tab bar.
        tap(channel.getWindow().getDecorView(), "就业创业");
        return StandIn.article(channel, title);
    }

    /** Taps the shown view under root whose text is text (a tab, a button), once it shows. */
    static void tap(View root, String text) {
        // Waits first because a tab or button may only appear after a reply is bound. find runs
        // again afterwards because the lambda's result is not kept.
        waitFor(() -> find(root, text) != null);
        find(root, text).performClick();
        // Each check of the condition first idles the looper for 20 ms, so even an always-true
        // condition lets the click's posted work run before the caller reads the screen.
        waitFor(() -> true);
    }

    private static View find(View root, String text) {
        // Only shown views match, so a hidden view with the same text, such as one on an
        // off-screen page, is never clicked. contentEquals compares the view's CharSequence with
        // the string without converting it.
        return StandIn.find(root, TextView.class, view -> view.isShown() && text.contentEquals(view.getText()));
    }

    /** Lets the app run until condition holds: requests finish, the main looper's clock moves on. */
    static void waitFor(BooleanSupplier condition) {
        support.StandIn.waitUntil(() -> {
            // Without this step the condition could never change: the test runs on the main
            // thread, so queued and delayed posts only run when the looper's clock is moved on and
            // its due tasks are run.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    /** The activity that the app started last, created from its intent and shown. */
    static Activity next() {
        // Each call takes the next intent not yet taken, so two calls in a row return two
        // different started activities.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no activity was started");
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // The intent is passed to buildActivity so the activity's getIntent() carries the
            // extras it was started with; setup runs the lifecycle up to resumed and visible.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // Wrapping the exception makes a missing class fail the test, without adding a throws
            // clause to every caller.
            throw new AssertionError(e);
        }
    }

    /** The fragment of the given class shown in the activity, looked for in child managers too. */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    /**
     * Depth-first and parent before children, in getFragments order. The first match wins, so with
     * two fragments of the type, the earlier top-level one or one nested inside it is returned. An
     * empty tree gives null.
     */
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            // Recursing into child managers reaches fragments nested inside other fragments, such
            // as the pages of a fragment's ViewPager.
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The list's own adapter, without the header row of the pull-to-refresh lists. */
    static ListAdapter adapter(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // ListView wraps its adapter in a HeaderViewListAdapter once headers or footers are added.
        // Unwrapping makes position 0 the first data row.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** The texts of each row of the list, rows separated by "\n". */
    static String rows(ListView list) {
        ListAdapter adapter = adapter(list);
        StringBuilder sb = new StringBuilder();
        // A null adapter gives "". Each row is built fresh with a null convertView, so a list with
        // one row whose texts give "5路|" yields "5路|\n".
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            sb.append(texts(adapter.getView(i, null, list))).append('\n');
        }
        return sb.toString();
    }

    /** Clicks row i of the list (counting the list's header rows in). */
    static void clickRow(ListView list, int row) {
        // With one header, row 0 becomes position 1. The id argument is given the same value as
        // the position.
        int position = row + list.getHeaderViewsCount();
        list.performItemClick(null, position, position);
    }

}
