/*
 * Helpers that act on screens the way a user would, driving Robolectric's main looper around each
 * action. tap spaces taps apart through the static lastTap, which all tests in the same JVM share.
 * next turns the last intent a screen started into a built, resumed activity and checks its class.
 * tabMenu, fromTabMenu and login chain these steps, so every screen they open is both expected and
 * built from the intent the app produced.
 */
package com.eldero.android.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.application.control.activity.HomeSlideActivity;
import com.eldero.android.product.application.control.activity.HomeTabActivity;
import com.eldero.android.product.application.leftmenu.HomeRightFragment;
import com.eldero.android.product.application.leftmenu.UserMenuFragment;
import com.eldero.android.product.components.WrapFragmentActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import support.StandIn;

/** Small steps a person takes on the screens of this area. */
final class Screens {
    private Screens() {
    }

    /** The clock at the last tap; the app's double-tap guard remembers it across tests. */
    private static long lastTap;

    /**
     * Waits at least a second after the last tap, also one of an earlier test (the app ignores
     * taps closer than 0.8 s), and taps the view.
     */
    static void tap(View view) {
        // Idles for at least a second, and longer when the last tap lies ahead of the clock. With
        // the clock at 5000 and lastTap at 5500 from an earlier test, it idles 1500 ms; otherwise
        // 1000 ms.
        long wait = Math.max(1000, lastTap + 1000 - SystemClock.elapsedRealtime());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(wait));
        // The time is taken after idling, just before the click, so the next tap measures from
        // this one.
        lastTap = SystemClock.elapsedRealtime();
        view.performClick();
        // Runs what the click posted, so its effects are visible when tap returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setText triggers the field's text watchers but sends no key events.
     */
    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }

    /** The screen the activity opened last, started as the system would start it. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A missing intent or one for another class fails with a message naming what did start.
        // getNextStartedActivity also removes the intent, so each started screen can be taken only
        // once.
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to open, got " + intent);
        }
        // setup takes the activity through create, start, resume and visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String toast() {
        // The text of the latest toast, or null when none has been shown since the last reset.
        return ShadowToast.getTextOfLatestToast();
    }

    /** The tab home's user menu, shown by tapping its right tab. */
    static HomeRightFragment tabMenu(HomeTabActivity home) {
        // Tapping the right tab shows the menu, and its fragment is then looked up among the
        // attached ones.
        tap(home.findViewById(R.id.right_linear));
        return fragment(home, HomeRightFragment.class);
    }

    /** Taps the entry of the tab home's user menu and opens the screen it starts. */
    static <T extends Activity> T fromTabMenu(HomeTabActivity home, int entry, Class<T> type) {
        tap(tabMenu(home).getView().findViewById(entry));
        return next(home, type);
    }

    /** A fresh tab home's menu entry, e.g. settings or feedback. */
    static <T extends Activity> T fromTabMenu(int entry, Class<T> type) {
        return fromTabMenu(StandIn.tabHome().get(), entry, type);
    }

    /** The login screen that a tap on the tab home's avatar opens for the server's login type (2, common). */
    static <T extends Activity> T login(Class<T> type) {
        return fromTabMenu(R.id.user_avatar_linear, type);
    }

    /**
     * The login screen for another site's login type (phone 1, social 3), set after the start,
     * where the server's splash answer sets its own (SplashParser).
     */
    static <T extends Activity> T login(String loginType, Class<T> type) {
        HomeTabActivity home = StandIn.tabHome().get();
        // Written after the tab home has started, so the start-up answer cannot overwrite it
        // before the avatar is tapped.
        loginType(loginType);
        return fromTabMenu(home, R.id.user_avatar_linear, type);
    }

    static void loginType(String loginType) {
        // Mode 0 is a private file. commit writes before returning, so the tap that follows reads
        // the new value.
        RuntimeEnvironment.getApplication().getSharedPreferences("config_info", 0).edit()
                .putString("login_type", loginType).commit();
    }

    /** The slide home's user menu (its secondary menu). */
    static UserMenuFragment homeMenu(HomeSlideActivity home) {
        home.showSecondaryMenu();
        // Idling lets the secondary menu's fragment attach before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment(home, UserMenuFragment.class);
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Returns the first attached fragment of the class and fails the test if there is none.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Opens the channel from the home's grid and, from its list, the article with the title. */
    static WrapFragmentActivity article(Activity home, String channel, String title) {
        // StandIn.tap opens the channel by its name on the home's grid, and StandIn.article opens
        // the titled entry from that channel's list.
        return StandIn.article(StandIn.tap(home, channel), title);
    }
}
