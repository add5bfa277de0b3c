/*
 * Test support that reaches screens the way a user does. server() starts the StandInServer once
 * and rewrites every static address the app reads so that requests go to it. launch repeats the
 * splash's steps (update check, location, splash answer), waits for their background results,
 * declines the update, and builds the target activity from the intent the splash started. press,
 * tap and article find a grid entry or list row by its shown text and click it, and next builds
 * the activity that click started. waitUntil is the wait loop used throughout, and find, texts and
 * text walk view trees depth-first.
 */
package support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.mobile.common.rpc.RpcFactory;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.application.control.activity.HomeSlideActivity;
import com.eldero.android.product.application.control.activity.HomeTabActivity;
import com.eldero.android.product.application.leftmenu.LeftMenuOneFragment;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.feature.splash.fragment.SplashFragment;
import com.eldero.android.product.components.map.LocationHelper;
import com.eldero.android.product.components.splash.SplashManager;
import com.eldero.android.product.components.update.UpdateManager;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.custom.model.service.UserService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import app.config.GatewayConfig;

import server.StandInServer;

/**
 * Starts the stand-in server and points the app's server settings at it, as the start does; and
 * the way a person reaches a job: the home with the server's channels, a channel from its grid,
 * an entry of the channel's grid, each screen started as the system would start it.
 */
public final class StandIn {
    /**
     * Started once and then reused by every later call; nothing here stops it.
     */
    private static StandInServer server;

    private StandIn() {
    }

    /** The running stand-in server; the app's server settings point at it. */
    public static synchronized StandInServer server() {
        // If start fails, the field stays null, so the next call tries again.
        if (server == null) {
            try {
                server = StandInServer.start();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        // The address fields are rewritten on every call, not only the first, so any caller puts
        // them back to the server's addresses even if something changed them.
        AppConfig.serverUrl = server.url() + "service/";
        AppConfig.chatServerUrl = server.url() + "chat/";
        // The older interfaces (BaseRequestUrl: messages and others) are built on BaseConfig.HTTP_URL.
        BaseConfig.HTTP_URL = server.url() + "service/";
        AppConfig.laborServerUrl = server.url() + "testjk/jsrs/";
        AppConfig.govAppsServerUrl = server.url() + "Interface/";
        AppConfig.baiduMapApiUrl = server.url() + "baidumap/";
        // Suggestions and surveys, the service platform's login check, and the mobile rpc gateway.
        BaseConfig.vendorServerUrl = server.url() + "Interface/";
        UserService.AES_TEST_URL = server.url() + "api/testaescbc.jsp";
        GatewayConfig.gatewayUrl = server.url() + "service/interfaces/mobilegw.do";
        RpcFactory.setGatewayUrl(GatewayConfig.gatewayUrl);
        return server;
    }

    /** Runs the main looper until the condition holds, letting background requests finish. */
    public static void waitUntil(BooleanSupplier condition) {
        // The budget is in wall-clock time because background requests run on real threads. Each
        // round idles the main looper first so results they posted are applied before the
        // condition is read.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked after the condition, so a condition that comes true in the
            // last round still passes.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            try {
                // A 20 ms pause between rounds gives background threads time to run, which allows
                // roughly 500 rounds within the 10 s.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The slide home, started past the launcher's check, showing the server's channels. */
    public static HomeSlideActivity home() {
        // The field is static and would otherwise keep the index a previous test left there.
        LeftMenuOneFragment.selectedIndex = 0;
        HomeSlideActivity home = launch(HomeSlideActivity.class).get();
        // The channel grid fills from the server's answer, so a shown entry with this text means
        // the channels have arrived.
        waitUntil(() -> grid(home.getWindow().getDecorView(), "便民服务") != null);
        return home;
    }

    /** The tab home (the other home that AppConfig.homeActivityName can name), started past the launcher's check. */
    public static ActivityController<HomeTabActivity> tabHome() {
        return launch(HomeTabActivity.class);
    }

    /**
     * The launcher's work once its signature check passes (SplashActivity.checkSecurity): the
     * splash requests the server's splash answer, the version is checked and the device located;
     * a person declines the update it offers (the seeds publish a newer version) and enters, and
     * the splash opens target.
     */
    public static <T extends Activity> ActivityController<T> launch(Class<T> target) {
        // The server comes first so every address points at it before any request is made, and
        // Installed.app follows so signature and service lookups succeed once the splash runs.
        server();
        Installed.app();
        // A bare FragmentActivity hosts the splash in place of the launcher activity.
        // currentActivity is pointed at it so app code that reads that field finds a live
        // activity.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BaseActivity.currentActivity = host;
        SplashFragment splash = new SplashFragment();
        Bundle arguments = new Bundle();
        // The splash reads this argument for the class it opens when the user enters.
        arguments.putString("targetActivity", target.getName());
        splash.setArguments(arguments);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, splash).commitNow();
        UpdateManager.getInstance().checkVersion("splash", host, null);
        new LocationHelper(host).startLocation();
        SplashManager splashes = new SplashManager(host);
        SharedPreferences mapinfo = host.getSharedPreferences("mapinfo", 0);
        // Waits for three results in any order: a stored splash answer, a latitude saved in the
        // mapinfo preferences by the location request, and the update dialog showing.
        waitUntil(() -> !splashes.findAllSplashes().isEmpty() && mapinfo.contains("latitude")
                && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View update = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Matches any TextView, not only Button, so a cancel control that is a plain TextView is
        // found as well. If nothing matches, find gives null and this throws.
        find(update, TextView.class, button -> host.getString(R.string.cancle).equals(button.getText().toString()))
                .performClick();
        // Tapping this view enters the app, and the splash starts target.
        host.findViewById(R.id.splash_filpin).performClick();
        // The started intent is consumed here and passed to the target, so any extras the splash
        // added reach it. The controller is returned so the caller can drive further lifecycle
        // steps.
        return Robolectric.buildActivity(target, shadowOf(host).getNextStartedActivity()).setup();
    }

    /** Taps the entry named name on the first grid of the screen that shows it, and opens what it starts. */
    public static WrapFragmentActivity tap(Activity from, String name) {
        press(from, name);
        // Anything other than a WrapFragmentActivity starting fails inside next.
        return next(from, WrapFragmentActivity.class);
    }

    /** Taps the entry named name on the first grid of the screen that shows it. */
    public static void press(Activity from, String name) {
        // The wait's lambda cannot hand out the grid it found, so the grid is looked up once more.
        waitUntil(() -> grid(from.getWindow().getDecorView(), name) != null);
        GridView grid = grid(from.getWindow().getDecorView(), name);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Each entry's view is built fresh with getView to read its first text, and a view
            // built the same way is given to the click, since the item listener may read the
            // clicked view.
            if (name.equals(text(grid.getAdapter().getView(i, null, grid)))) {
                idle();
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, grid.getAdapter().getItemId(i));
                idle();
                return;
            }
        }
        // Reached only if the grid's entries changed between the wait and this scan.
        throw new AssertionError("no entry " + name);
    }

    /** The screen from started last, started as the system would start it. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so a second next for the same
        // start fails. The class name must match exactly; a subclass does not count.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null
                || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to open, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The shown grid under root whose entries include one named name, or null. */
    private static GridView grid(View root, String name) {
        // Only shown grids count, so grids on hidden pages are ignored. Every check builds a view
        // for every entry to read its text.
        return find(root, GridView.class, grid -> grid.isShown() && grid.getAdapter() != null
                && java.util.stream.IntStream.range(0, grid.getAdapter().getCount())
                        .anyMatch(i -> name.equals(text(grid.getAdapter().getView(i, null, grid)))));
    }

    /** Taps the row of the shown list under from's screen that holds the article titled title, and opens what it starts. */
    public static WrapFragmentActivity article(Activity from, String title) {
        // The one-element array lets the lambda keep the list it matched, because a lambda can
        // only capture effectively final locals.
        ListView[] list = new ListView[1];
        waitUntil(() -> (list[0] = find(from.getWindow().getDecorView(), ListView.class,
                l -> l.isShown() && position(l, title) >= 0)) != null);
        idle();
        // No view is passed, and the position doubles as the id, so a listener that reads the view
        // gets null.
        list[0].performItemClick(null, position(list[0], title), position(list[0], title));
        idle();
        return next(from, WrapFragmentActivity.class);
    }

    /**
     * Only items that are InfoListEntity are compared. Gives -1 when the list has no adapter or no
     * title matches.
     */
    private static int position(ListView list, String title) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof InfoListEntity && title.equals(((InfoListEntity) item).getInfotitle())) {
                return i;
            }
        }
        return -1;
    }

    /** The first view of the type under root (itself included, depth first) that matches, or null. */
    public static <T extends View> T find(View root, Class<T> type, Predicate<? super T> match) {
        // The root is tested before its children, and the first match returns at once, so the
        // result is the earliest match in depth-first order. For example, a LinearLayout holding a
        // Button yields the Button when type is Button.
        if (type.isInstance(root) && match.test(type.cast(root))) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type, match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** All texts under view, each followed by "|". */
    public static String texts(View view) {
        // Includes every TextView subclass, such as Button, and includes hidden views too, unlike
        // StartApp's texts. Two TextViews holding a and b give "a|b|".
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('|');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    /** The first text under view. */
    private static String text(View view) {
        // An empty TextView gives "" and ends the search; null comes back only when the subtree
        // holds no TextView at all.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String found = text(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits past the app's double-tap guard and lets the main looper run. */
    private static void idle() {
        // Moves the looper's clock forward one second and runs everything that comes due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
